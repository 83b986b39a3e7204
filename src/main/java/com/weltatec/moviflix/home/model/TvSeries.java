package com.weltatec.moviflix.home.model;

import com.weltatec.moviflix.model.home.MovieListItem;

/**
 * Gson model of a latest TV series in the home content: the same fields as an item of the TV-series list.
 */
public class TvSeries extends MovieListItem {
}
