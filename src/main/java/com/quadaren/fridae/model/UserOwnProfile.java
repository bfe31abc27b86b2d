package com.quadaren.fridae.model;

import j6.a_2;
import j6.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile of the signed-in user. Numeric fields are plain ints, so an unset one reads as 0. String
 * fields stay null until set, the list fields start empty, and perksend starts as an empty string.
 */
public class UserOwnProfile {
	@a_2
	@c_2("id")
	private String id;

	@a_2
	@c_2("username")
	private String username;

	@a_2
	@c_2("seed")
	private String seed;

	@a_2
	@c_2("seedtype")
	private String seedtype;

	@a_2
	@c_2("vaultPhotoCount")
	private int vaultPhotoCount;

	@a_2
	@c_2("password")
	private String password;

	@a_2
	@c_2("gender")
	private int gender;

	@a_2
	@c_2("availability")
	private int availability;

	@a_2
	@c_2("home")
	private String home;

	/**
	 * The getters below return this same list, not a copy, so changes a caller makes to it show up
	 * in the profile. A setter may also replace it with null.
	 */
	@a_2
	@c_2("seeking")
	private List<Integer> seeking = new ArrayList<>();

	@a_2
	@c_2("imInto")
	private List<Integer> imInto = new ArrayList<>();

	@a_2
	@c_2("distance")
	private int distance;

	@a_2
	@c_2("dob")
	private String dob;

	@a_2
	@c_2("region")
	private String region;

	@a_2
	@c_2("interestedin")
	private List<Integer> interestedin = new ArrayList<>();

	@a_2
	@c_2("currentRegionName")
	private String currentRegionName;

	@a_2
	@c_2("country")
	private String country;

	@a_2
	@c_2("currentCountryName")
	private String currentCountryName;

	@a_2
	@c_2("city")
	private String city;

	@a_2
	@c_2("currentCityName")
	private String currentCityName;

	@a_2
	@c_2("relationship")
	private String relationship;

	@a_2
	@c_2("race")
	private int race;

	@a_2
	@c_2("position")
	private String position;

	@a_2
	@c_2("height")
	private String height;

	@a_2
	@c_2("weight")
	private String weight;

	@a_2
	@c_2("shoeSize")
	private String shoeSize;

	@a_2
	@c_2("tattoos")
	private int tattoos;

	@a_2
	@c_2("piercings")
	private int piercings;

	@a_2
	@c_2("introduction")
	private String introduction;

	@a_2
	@c_2("sexuality")
	private int sexuality;

	@a_2
	@c_2("build")
	private int build;
	@a_2
	@c_2("place")
	private int place;

	@a_2
	@c_2("perksCode")
	private String perksCode;
	/**
	 * Unlike the other string fields, this starts as "" rather than null. Callers can read it
	 * without a null check until a setter stores null.
	 */
	@a_2
	@c_2("perksend")
	private String perksend = "";


	public String getSeed() {
		return seed;
	}

	public String getSeedtype() {
		return seedtype;
	}

	/**
	 * The int is boxed on the way out and the matching setter unboxes it, so passing null throws
	 * NullPointerException. Race, tattoos, piercings, sexuality and build work the same way.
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
	 * Any non-empty perks code counts, including whitespace. Null and "" both give false, while "
	 * " gives true.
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
