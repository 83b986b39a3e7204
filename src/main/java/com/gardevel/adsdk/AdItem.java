/*
 * A plain holder for one house ad. Each field is set through its own setter and read back through
 * a getter; CustomAdDialog reads the name, description, banner and package name from it.
 */
package com.gardevel.adsdk;

/**
 * One house ("custom") ad from the saved Advertise_List: what it advertises and the formats
 * (comma list) it may show in.
 */
public class AdItem {
    /**
     * adId is set through setAdId and has no getter in this class.
     */
    private int adId;
    private String name;
    private String packageName;
    private String logo;
    private String banner;
    private String shortDescription;
    private String rating;
    private String download;
    private String adFormat;

    public void setAdId(int adId) { this.adId = adId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /**
     * CustomAdDialog opens any value containing "http" as a link as it stands. Any other value it
     * treats as a store package id.
     */
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }

    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }

    public String getBanner() { return banner; }
    public void setBanner(String banner) { this.banner = banner; }

    public String getShortDescription() { return shortDescription; }
    public void setShortDescription(String shortDescription) { this.shortDescription = shortDescription; }

    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }

    public String getDownload() { return download; }
    public void setDownload(String download) { this.download = download; }

    /**
     * The format list stays one comma-separated string; nothing here splits or checks it.
     */
    public String getAdFormat() { return adFormat; }
    public void setAdFormat(String adFormat) { this.adFormat = adFormat; }
}
