package com.quadaren.fridae.model;

/**
 * The grid filter the user set. UserFilterPresenter turns every declared field except
 * advancedFilter into a request parameter through its getter ("is" for showOffline, "get" for the
 * rest), so each field needs one. Multi-choice fields hold one flag per spinner entry.
 */
public class UserListFilter {
    private int minAge;
    private int maxAge;
    private int minHeight;
    private int maxHeight;
    private int minWeight;
    private int maxWeight;
    private boolean[] gender;
    private boolean[] sexuality;
    private boolean[] role;
    private boolean[] build;
    private boolean[] into;
    private String cut;
    private String piercing;
    private String tattoo;
    private String country;
    private int region;
    private int city;
    private boolean showOffline;
    private boolean advancedFilter;
    private double latitude;
    private double longitude;

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(int minWeight) {
        this.minWeight = minWeight;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public boolean[] getGender() {
        return gender;
    }

    public void setGender(boolean[] gender) {
        this.gender = gender;
    }

    public boolean[] getSexuality() {
        return sexuality;
    }

    public void setSexuality(boolean[] sexuality) {
        this.sexuality = sexuality;
    }

    public boolean[] getRole() {
        return role;
    }

    public void setRole(boolean[] role) {
        this.role = role;
    }

    public boolean[] getBuild() {
        return build;
    }

    public void setBuild(boolean[] build) {
        this.build = build;
    }

    public boolean[] getInto() {
        return into;
    }

    public void setInto(boolean[] into) {
        this.into = into;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }

    public String getPiercing() {
        return piercing;
    }

    public void setPiercing(String piercing) {
        this.piercing = piercing;
    }

    public String getTattoo() {
        return tattoo;
    }

    public void setTattoo(String tattoo) {
        this.tattoo = tattoo;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public boolean isShowOffline() {
        return showOffline;
    }

    public void setShowOffline(boolean showOffline) {
        this.showOffline = showOffline;
    }

    public boolean isAdvancedFilter() {
        return advancedFilter;
    }

    public void setAdvancedFilter(boolean advancedFilter) {
        this.advancedFilter = advancedFilter;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
