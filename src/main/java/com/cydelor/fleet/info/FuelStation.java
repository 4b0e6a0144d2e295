/*
 * Plain data holder for one fuel station: brand, address, city, state, zip, phone, latitude and
 * longitude, plus seven String fields named is_prod_* whose values are kept exactly as given. It
 * has no logic, so every value is set through the constructor or a setter and returned unchanged
 * by its getter. The full constructor fills nine fields, leaving the phone and the other five
 * is_prod_* fields null until their setters are called.
 */
package com.cydelor.fleet.info;

public class FuelStation 
{

	  private String is_prod_bio;
	  private String is_prod_def;
	  
	  private String mBrand; 
	  private String mAddress;
	  private String mCity;
	  private String mState;
	  private String mZip;
	  /**
	   * Latitude and longitude are primitives, so they stay 0.0 after the no-argument constructor
	   * until they are set; searches pass them straight to the distance calculation.
	   */
	  private double mLatitude;
	  private double mLongitude;
	  private String mPhone;

	  private String is_prod_nrlm;
	  private String is_prod_unl;
	  private String is_prod_mid;
	  private String is_prod_snl;
	  private String is_prod_ulsd;
	  

	  
 	public FuelStation()
 	{
  	}
	/**
	 * Parameters are assigned by name rather than position, so callers must pass the two is_prod_*
	 * values first and the coordinates last; mPhone and is_prod_nrlm, unl, mid, snl and ulsd are
	 * not set here.
	 */
	public FuelStation(String is_prod_bio, String is_prod_def, String mBrand, String mAddress, String mCity, String mState, String mZip, double mLatitude,double mLongitude)
 	{
  	    this.mBrand = mBrand;
  	    this.mAddress = mAddress;
  	    this.mCity = mCity;
  	    this.mState = mState;
  	    this.mZip = mZip;
  	    this.mLatitude = mLatitude;
  	    this.mLongitude = mLongitude;
  	    this.is_prod_def = is_prod_def;
  	    this.is_prod_bio = is_prod_bio;

 	 }
	public String getis_prod_bio() {
		return is_prod_bio;
	}
	public void setis_prod_bio(String is_prod_bio) {
		this.is_prod_bio = is_prod_bio;
	}
	public String getis_prod_def() {
		return is_prod_def;
	}
	public void setis_prod_def(String is_prod_def) {
		this.is_prod_def = is_prod_def;
	}
	public String getmBrand() {
		return mBrand;
	}
	public void setmBrand(String mBrand) {
		this.mBrand = mBrand;
	}
	public String getmAddress() {
		return mAddress;
	}
	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}
	public String getmCity() {
		return mCity;
	}
	public void setmCity(String mCity) {
		this.mCity = mCity;
	}
	public String getmState() {
		return mState;
	}
	public void setmState(String mState) {
		this.mState = mState;
	}
	public String getmZip() {
		return mZip;
	}
	public void setmZip(String mZip) {
		this.mZip = mZip;
	}
	public double getmLatitude() {
		return mLatitude;
	}
	public void setmLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}
	public double getmLongitude() {
		return mLongitude;
	}
	public void setmLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}
	public String getmPhone() {
		return mPhone;
	}
	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}
	
	/**
	 * These five getters and the matching setters follow the getIs_/setIs_ naming, unlike the
	 * lowercase getis_ pair above, so callers must use each spelling as written.
	 */
	public String getIs_prod_nrlm() {
		return is_prod_nrlm;
	}

	public String getIs_prod_unl() {
		return is_prod_unl;
	}
	 
	public String getIs_prod_mid() {
		return is_prod_mid;
	}
	 
	public String getIs_prod_snl() {
		return is_prod_snl;
	}
	 
	public String getIs_prod_ulsd() {
		return is_prod_ulsd;
	}
	public void setIs_prod_nrlm(String is_prod_nrlm) {
		this.is_prod_nrlm = is_prod_nrlm;
	}
	public void setIs_prod_unl(String is_prod_unl) {
		this.is_prod_unl = is_prod_unl;
	}
	public void setIs_prod_mid(String is_prod_mid) {
		this.is_prod_mid = is_prod_mid;
	}
	public void setIs_prod_snl(String is_prod_snl) {
		this.is_prod_snl = is_prod_snl;
	}
	public void setIs_prod_ulsd(String is_prod_ulsd) {
		this.is_prod_ulsd = is_prod_ulsd;
	}
 }
