package com.weltatec.moviflix.database.downlaod;

// placeholder: [downloads]
public class DownloadDb {
}
