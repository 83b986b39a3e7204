package com.weltatec.moviflix.home.model;

/**
 * Gson model of a country in the home content; the screens that show it add the fields they read.
 */
public class Country {
}
