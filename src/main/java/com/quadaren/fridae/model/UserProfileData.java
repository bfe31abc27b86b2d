/*
 * Carries another user's profile as read from JSON, mapped by Gson through @Expose and
 * @SerializedName. It implements Serializable, and its fields are Strings, a Float and ArrayLists.
 * Most values that UserOwnProfile keeps as int are plain Strings here, distance is a nullable
 * Float, and home is a list of integers instead of a single String, so the two models cannot be
 * filled from each other without conversion. Apart from the accessors, distanceToString turns the
 * raw distance, treated as metres, into a short metric or imperial label.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserProfileData implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("seed")
    private String seed;

    @Expose
    @SerializedName("seedtype")
    private String seedtype;

    public String getSeed() {
        return seed;
    }

    public String getSeedtype() {
        return seedtype;
    }

    public String getVaultPhotoCount() {
        return vaultPhotoCount;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setSeedtype(String seedtype) {
        this.seedtype = seedtype;
    }

    public void setVaultPhotoCount(String vaultPhotoCount) {
        this.vaultPhotoCount = vaultPhotoCount;
    }

    /**
     * Declared after the accessors that use it, which Java permits, since fields can be used
     * anywhere in the class. It is a String here, unlike the int in UserOwnProfile, so the count
     * is held as text and any arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName("vaultPhotoCount")
    private String vaultPhotoCount;

    /**
     * home is a list of integers in this class, whereas UserOwnProfile stores home as a single
     * String, so JSON for this class is expected to carry an array under that key.
     */
    @Expose
    @SerializedName("home")
    private List<Integer> home = new ArrayList<>();

    @Expose
    @SerializedName("imInto")
    private List<Integer> imInto = new ArrayList<>();

    /**
     * Boxed Float, so it stays null when the JSON has no distance key. distanceToString unboxes it
     * on its first line, so calling that method while this field is null throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("distance")
    private Float distance;

    @Expose
    @SerializedName("dob")
    private String dob;

    /**
     * gender, race, tattoos, piercings, sexuality and build are Strings in this class, though
     * UserOwnProfile stores the same keys as ints, so code moving values between the two models
     * must convert them.
     */
    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("region")
    private String region;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("relationship")
    private String relationship;

    @Expose
    @SerializedName("race")
    private String race;

    @Expose
    @SerializedName("position")
    private String position;

    @Expose
    @SerializedName("height")
    private String height;

    @Expose
    @SerializedName("weight")
    private String weight;

    @Expose
    @SerializedName("shoeSize")
    private String shoeSize;

    @Expose
    @SerializedName("tattoos")
    private String tattoos;

    @Expose
    @SerializedName("piercings")
    private String piercings;

    @Expose
    @SerializedName("introduction")
    private String introduction;

    @Expose
    @SerializedName("sexuality")
    private String sexuality;

    /**
     * languages, health, entertainment, activity, seeking and music all start as empty ArrayLists,
     * so an absent key leaves an empty list instead of null. Their getters return the live list,
     * not a copy.
     */
    @Expose
    @SerializedName("languages")
    private List<Integer> languages = new ArrayList<>();

    @Expose
    @SerializedName("health")
    private List<Integer> health = new ArrayList<>();

    @Expose
    @SerializedName("entertainment")
    private List<Integer> entertainment = new ArrayList<>();

    @Expose
    @SerializedName("activity")
    private List<Integer> activity = new ArrayList<>();

    @Expose
    @SerializedName("occupation")
    private String occupation;

    @Expose
    @SerializedName("aboutme")
    private String aboutme;

    @Expose
    @SerializedName("bestattribute")
    private String bestattribute;

    /**
     * weightlb and heightft are separate strings beside weight and height; nothing in this class
     * converts between them or keeps them in step.
     */
    @Expose
    @SerializedName("weightlb")
    private String weightlb;

    @Expose
    @SerializedName("heightft")
    private String heightft;

    @Expose
    @SerializedName("seeking")
    private List<Integer> seeking = new ArrayList<>();

    @Expose
    @SerializedName("music")
    private List<Integer> music = new ArrayList<>();

    @Expose
    @SerializedName("perksCode")
    private String perksCode;

    @Expose
    @SerializedName("build")
    private String build;

    @Expose
    @SerializedName("cut")
    private String cut;

    @Expose
    @SerializedName("currentRegionName")
    private String currentRegionName;

    @Expose
    @SerializedName("currentCountryName")
    private String currentCountryName;

    @Expose
    @SerializedName("currentCityName")
    private String currentCityName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<Integer> getHome() {
        return home;
    }

    public void setHome(List<Integer> home) {
        this.home = home;
    }

    public List<Integer> getImInto() {
        return imInto;
    }

    public void setImInto(List<Integer> imInto) {
        this.imInto = imInto;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShoeSize() {
        return shoeSize;
    }

    public void setShoeSize(String shoeSize) {
        this.shoeSize = shoeSize;
    }

    public String getTattoos() {
        return tattoos;
    }

    public void setTattoos(String tattoos) {
        this.tattoos = tattoos;
    }

    public String getPiercings() {
        return piercings;
    }

    public void setPiercings(String piercings) {
        this.piercings = piercings;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSexuality() {
        return sexuality;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }

    public List<Integer> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Integer> languages) {
        this.languages = languages;
    }

    public List<Integer> getHealth() {
        return health;
    }

    public void setHealth(List<Integer> health) {
        this.health = health;
    }

    public List<Integer> getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(List<Integer> entertainment) {
        this.entertainment = entertainment;
    }

    public List<Integer> getActivity() {
        return activity;
    }

    public void setActivity(List<Integer> activity) {
        this.activity = activity;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getAboutme() {
        return aboutme;
    }

    public void setAboutme(String aboutme) {
        this.aboutme = aboutme;
    }

    public String getBestattribute() {
        return bestattribute;
    }

    public void setBestattribute(String bestattribute) {
        this.bestattribute = bestattribute;
    }

    public String getWeightlb() {
        return weightlb;
    }

    public void setWeightlb(String weightlb) {
        this.weightlb = weightlb;
    }

    public String getHeightft() {
        return heightft;
    }

    public void setHeightft(String heightft) {
        this.heightft = heightft;
    }

    public List<Integer> getSeeking() {
        return seeking;
    }

    public void setSeeking(List<Integer> seeking) {
        this.seeking = seeking;
    }

    public List<Integer> getMusic() {
        return music;
    }

    public void setMusic(List<Integer> music) {
        this.music = music;
    }

    public String getPerksCode() {
        return perksCode;
    }

    public void setPerksCode(String perksCode) {
        this.perksCode = perksCode;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }

    public String getCurrentRegionName() {
        return currentRegionName;
    }

    public void setCurrentRegionName(String currentRegionName) {
        this.currentRegionName = currentRegionName;
    }

    public String getCurrentCountryName() {
        return currentCountryName;
    }

    public void setCurrentCountryName(String currentCountryName) {
        this.currentCountryName = currentCountryName;
    }

    public String getCurrentCityName() {
        return currentCityName;
    }

    public void setCurrentCityName(String currentCityName) {
        this.currentCityName = currentCityName;
    }


    /**
     * Builds a distance label, treating distance as metres. The metric branch picks a bucket below
     * one kilometre and otherwise rounds to whole kilometres. The imperial branch reports anything
     * under 1.6 km as "<1 mile" and otherwise rounds to whole miles. Requires distance to be
     * non-null.
     */
    public String distanceToString(boolean metric) {
        // Float division after unboxing: 730 gives 0.73 and 2600 gives 2.6.
        float km = distance/1000;
        if (metric) {
            if (km < 1) {
                // The first threshold the raw metres fall under picks the label. For example, 30
                // gives "<50 m", 75 gives "<100 m", 250 gives "<300 m" and 730 gives "<1 km".
                // Negative values also land in "<50 m".
                return distance < 50.0F ? "<50 m" : distance < 100.0F ? "<100 m" : distance < 300.0F ? "<300 m" : distance < 500.0F ? "<500 m" : distance < 1000.0F ? "<1 km":""  ;

            } else {
                // Math.round rounds half up: 2600 m becomes 2.6 km and shows as "3 km", while 1400
                // m becomes 1.4 km and shows as "1 km".
                long calKM = Math.round(km);
                return calKM+" km";
            }
        } else {
            // Divides by 1.609344, the number of kilometres in an international mile: 5000 m gives
            // 5 km, which is about 3.107 miles.
            double miles=km/1.609344;
            // 1.6 km is roughly one mile
            if(km<1.6){
                return "<1 mile";
            }else{
                // Rounds half up, as in the metric branch. For example, 5000 m gives 3.107 and
                // 4100 m gives 2.548, and both show as "3 miles".
                long calMiles=Math.round(miles);
                return calMiles+" miles";
            }

        }

    }
}
