/*
 * Holds the signed-in user's own profile as a Gson-mapped bean. Each field carries @Expose and a
 * @SerializedName key, so Gson reads it from JSON and writes it back under that same key, even
 * when the Gson instance is built to skip unexposed fields. Fields declared int are primitives, so
 * a JSON object without one of those keys leaves that field at 0 rather than null. Besides the
 * plain accessors, isPremium is the only derived value, and it reads only perksCode.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


import java.util.ArrayList;
import java.util.List;

public class UserOwnProfile {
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

	/**
	 * The field is a primitive int but its accessors use Integer. The getter boxes the value, so
	 * it never returns null. Passing null to the setter throws NullPointerException on unboxing.
	 * The same int-field, Integer-accessor pairing holds for race, tattoos, piercings, sexuality
	 * and build.
	 */
	@Expose
	@SerializedName("vaultPhotoCount")
	private int vaultPhotoCount;

	@Expose
	@SerializedName("password")
	private String password;

	@Expose
	@SerializedName("gender")
	private int gender;

	@Expose
	@SerializedName("availability")
	private int availability;

	@Expose
	@SerializedName("home")
	private String home;

	/**
	 * seeking, imInto and interestedin start as empty ArrayLists, so a JSON object that omits one
	 * of these keys still leaves a list that callers can iterate. The getters return this same
	 * list, not a copy, so adding or removing through a getter changes the profile itself.
	 */
	@Expose
	@SerializedName("seeking")
	private List<Integer> seeking = new ArrayList<>();

	@Expose
	@SerializedName("imInto")
	private List<Integer> imInto = new ArrayList<>();

	@Expose
	@SerializedName("distance")
	private int distance;

	@Expose
	@SerializedName("dob")
	private String dob;

	@Expose
	@SerializedName("region")
	private String region;

	@Expose
	@SerializedName("interestedin")
	private List<Integer> interestedin = new ArrayList<>();

	@Expose
	@SerializedName("currentRegionName")
	private String currentRegionName;

	@Expose
	@SerializedName("country")
	private String country;

	@Expose
	@SerializedName("currentCountryName")
	private String currentCountryName;

	@Expose
	@SerializedName("city")
	private String city;

	@Expose
	@SerializedName("currentCityName")
	private String currentCityName;

	@Expose
	@SerializedName("relationship")
	private String relationship;

	@Expose
	@SerializedName("race")
	private int race;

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
	private int tattoos;

	@Expose
	@SerializedName("piercings")
	private int piercings;

	@Expose
	@SerializedName("introduction")
	private String introduction;

	@Expose
	@SerializedName("sexuality")
	private int sexuality;

	@Expose
	@SerializedName("build")
	private int build;
	@Expose
	@SerializedName("place")
	private int place;

	/**
	 * Only this field decides isPremium; the neighbouring perksend value plays no part in that
	 * check.
	 */
	@Expose
	@SerializedName("perksCode")
	private String perksCode;
	/**
	 * Starts as the empty string rather than null, so getPerksend returns "" when the JSON has no
	 * perksend key.
	 */
	@Expose
	@SerializedName("perksend")
	private String perksend = "";


	public String getSeed() {
		return seed;
	}

	public String getSeedtype() {
		return seedtype;
	}

	/**
	 * Boxes the primitive count, so an unset count reads as 0, never null.
	 */
	public Integer getVaultPhotoCount() {
		return vaultPhotoCount;
	}

	public void setVaultPhotoCount(Integer vaultPhotoCount) {
		this.vaultPhotoCount = vaultPhotoCount;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}

	public void setSeedtype(String seedtype) {
		this.seedtype = seedtype;
	}

	/**
	 * Returns true only when perksCode is non-null and has at least one character, whatever
	 * perksend holds. For example, null or "" gives false, while "X" or even a single space gives
	 * true.
	 */
	public boolean isPremium() {
		return perksCode != null && !perksCode.isEmpty();
	}


	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}


	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public int getGender()
	{
		return gender;
	}

	public void setGender(int gender)
	{
		this.gender = gender;
	}

	public int getAvailability()
	{
		return availability;
	}

	public void setAvailability(int availability)
	{
		this.availability = availability;
	}

	public String getHome()
	{
		return home;
	}

	public void setHome(String home)
	{
		this.home = home;
	}

	public List<Integer> getSeeking()
	{
		return seeking;
	}

	public void setSeeking(List<Integer> seeking)
	{
		this.seeking = seeking;
	}

	public List<Integer> getImInto()
	{
		return imInto;
	}

	public void setImInto(List<Integer> imInto)
	{
		this.imInto = imInto;
	}

	public int getDistance()
	{
		return distance;
	}

	public void setDistance(int distance)
	{
		this.distance = distance;
	}

	public String getDob()
	{
		return dob;
	}

	public void setDob(String dob)
	{
		this.dob = dob;
	}

	public String getRegion()
	{
		return region;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}

	public List<Integer> getInterestedin()
	{
		return interestedin;
	}

	public void setInterestedin(List<Integer> interestedin)
	{
		this.interestedin = interestedin;
	}

	public String getCurrentRegionName()
	{
		return currentRegionName;
	}

	public void setCurrentRegionName(String currentRegionName)
	{
		this.currentRegionName = currentRegionName;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getCurrentCountryName()
	{
		return currentCountryName;
	}

	public void setCurrentCountryName(String currentCountryName)
	{
		this.currentCountryName = currentCountryName;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getCurrentCityName()
	{
		return currentCityName;
	}

	public void setCurrentCityName(String currentCityName)
	{
		this.currentCityName = currentCityName;
	}

	public String getRelationship()
	{
		return relationship;
	}

	public void setRelationship(String relationship)
	{
		this.relationship = relationship;
	}

	public Integer getRace()
	{
		return race;
	}

	public void setRace(Integer race)
	{
		this.race = race;
	}

	public String getPosition()
	{
		return position;
	}

	public void setPosition(String position)
	{
		this.position = position;
	}

	public String getHeight()
	{
		return height;
	}

	public void setHeight(String height)
	{
		this.height = height;
	}

	public String getWeight()
	{
		return weight;
	}

	public void setWeight(String weight)
	{
		this.weight = weight;
	}

	public String getShoeSize()
	{
		return shoeSize;
	}

	public void setShoeSize(String shoeSize)
	{
		this.shoeSize = shoeSize;
	}

	public Integer getTattoos()
	{
		return tattoos;
	}

	public void setTattoos(Integer tattoos)
	{
		this.tattoos = tattoos;
	}

	public Integer getPiercings()
	{
		return piercings;
	}

	public void setPiercings(Integer piercings)
	{
		this.piercings = piercings;
	}

	public String getIntroduction()
	{
		return introduction;
	}

	public Integer getSexuality()
	{
		return sexuality;
	}

	public void setSexuality(Integer sexuality)
	{
		this.sexuality = sexuality;
	}

	public Integer getBuild()
	{
		return build;
	}

	public void setBuild(Integer build)
	{
		this.build = build;
	}

	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}


	public int getPlace()
	{
		return place;
	}

	public void setPlace(int place)
	{
		this.place = place;
	}

	public String getPerksCode()
	{
		return perksCode;
	}

	public void setPerksCode(String perksCode)
	{
		this.perksCode = perksCode;
	}

	public String getPerksend() {
		return perksend;
	}

	public void setPerksend(String perksend) {
		this.perksend = perksend;
	}
}
