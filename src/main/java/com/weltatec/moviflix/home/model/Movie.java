package com.weltatec.moviflix.home.model;

import com.weltatec.moviflix.model.home.MovieListItem;

/**
 * Gson model of a latest movie in the home content: the same fields as a movie of the movie list.
 */
public class Movie extends MovieListItem {
}
