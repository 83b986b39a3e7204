package com.weltatec.moviflix.models;

/**
 * Row of download_table: one download and how far it has got, in percent.
 */
public class DownloadInfo {

    private long downloadId;
    private String fileName;
    private int percentage;

    /**
     * The values are kept as given, with no range check on percentage and no null check on
     * fileName.
     */
    public DownloadInfo(long downloadId, String fileName, int percentage) {
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.percentage = percentage;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPercentage() {
        return percentage;
    }
}
