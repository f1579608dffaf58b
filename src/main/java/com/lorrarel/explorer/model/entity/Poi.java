/*
 * Holds one place record with its address, categories, contact details, location, ranking figures
 * and an optional promotion Ad. The record can move between components either as a Parcelable or
 * through Java serialization. Title and address are stored with their markup and also cached as
 * plain text produced by Util.removeTags: the getters fill the cache lazily and the setters
 * refresh it. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, because a parcel carries no field names. Equality and hashing rest on the numeric id
 * alone.
 */
package com.lorrarel.explorer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrarel.explorer.utils.Util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Poi implements Parcelable, Serializable {

    /**
     * Wraps a single Poi in a field named data; getPoi returns it as stored, which may be null.
     */
    public static class POIResponse {

        private Poi data;

        public Poi getPoi() {
            return data;
        }
    }

    /**
     * Parcelled with writeIntArray and createIntArray, which keep a null array as null, and
     * printed by toString through Arrays.toString.
     */
    private int[] client_ids;
    /**
     * Address as stored, markup included; getAddressHtml returns it unchanged, while getAddress
     * returns the cached plain-text form.
     */
    private String address;
    private int ads_category;
    private String ads_category_name;
    private String building;
    private String city_borders;
    private String click_url;
    private String description;
    private float distance;
    private String email;
    private int fe_category;
    private String fe_category_name_en;
    private String fe_category_name_vn;
    private int featured_status;
    private String floor;
    private int frame_start;
    /**
     * Location of the place. DirectionPoint.poi reads its LatLng through getGps, so a Poi without
     * gps cannot become a direction point.
     */
    private Gps gps;
    private int group_id;
    private String hash;
    /**
     * The only field that equals compares and the value that hashCode returns.
     */
    private int id;
    private String img;
    private String phone;
    private String promote_text;
    private int rank;
    private float rating;
    private float region_id;
    /**
     * Parcelled through RegionName.CREATOR, so RegionName must stay Parcelable for this class to
     * be parcelled.
     */
    private RegionName[] region_names;
    private String room;
    private int scene_id;
    private double score;
    /**
     * Title as stored, markup included; getTitleHtml returns it unchanged.
     */
    private String title;
    private String url;
    private String facebook_url;

    /**
     * Plain-text caches of title and address, where null means not computed yet. They are not
     * written to the parcel, so a parcelled copy recomputes them on the first get.
     */
    private String titleNoHtml;
    private String addressNoHtml;

    /**
     * Neither field is written to or read from the parcel, so both arrive as null on the receiving
     * side of a Parcelable transfer.
     */
    private String requestId;
    private List<Poi> morePlaces;

    /**
     * The cache is computed from title on the first call and reused afterwards; setTitle keeps it
     * in step after that.
     */
    public String getTitle() {
        // Cache the title without html
        if (titleNoHtml == null) {
            titleNoHtml = Util.removeTags(title);
        }
        return titleNoHtml;
    }

    /**
     * Refreshes the cache at once, so getTitle never returns text belonging to the previous title.
     */
    public void setTitle(String title) {
        this.title = title;
        titleNoHtml = Util.removeTags(title);
    }

    // Html contents included
    public String getTitleHtml() {
        return title;
    }

    // Html contents included
    public String getAddressHtml() { return address; }

    /**
     * Same lazy pattern as getTitle: the cleaned address is computed once and reused until
     * setAddress replaces it.
     */
    public String getAddress() {
        if (addressNoHtml == null) {
            addressNoHtml = Util.removeTags(address);
        }
        return addressNoHtml;
    }

    /**
     * Updates the cache together with the raw address so the two never disagree.
     */
    public void setAddress(String address) {
        this.address = address;
        addressNoHtml = Util.removeTags(address);
    }

    public int getAds_category() {
        return ads_category;
    }

    public void setAds_category(int ads_category) {
        this.ads_category = ads_category;
    }

    public String getAds_category_name() {
        return "notnull";
    }

    public void setAds_category_name(String ads_category_name) {
        this.ads_category_name = ads_category_name;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    @Deprecated
    public String getCity_borders() {
        return "notnull";
    }

    public void setCity_borders(String city_borders) {
        this.city_borders = city_borders;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFe_category() {
        return fe_category;
    }

    public void setFe_category(int fe_category) {
        this.fe_category = fe_category;
    }

    public String getFe_category_name_en() {
        return fe_category_name_en;
    }

    public void setFe_category_name_en(String fe_category_name_en) {
        this.fe_category_name_en = fe_category_name_en;
    }

    public String getFe_category_name_vn() {
        return fe_category_name_vn;
    }

    public void setFe_category_name_vn(String fe_category_name_vn) {
        this.fe_category_name_vn = fe_category_name_vn;
    }

    public int getFeatured_status() {
        return featured_status;
    }

    public void setFeatured_status(int featured_status) {
        this.featured_status = featured_status;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getFrame_start() {
        return frame_start;
    }

    public void setFrame_start(int frame_start) {
        this.frame_start = frame_start;
    }

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPromote_text() {
        return promote_text;
    }

    public void setPromote_text(String promote_text) {
        this.promote_text = promote_text;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public float getRegion_id() {
        return region_id;
    }

    public void setRegion_id(float region_id) {
        this.region_id = region_id;
    }

    public RegionName[] getRegion_names() {
        return region_names;
    }

    public void setRegion_names(RegionName[] region_names) {
        this.region_names = region_names;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<Poi> getMorePlaces() {
        return morePlaces;
    }

    public void setMorePlaces(List<Poi> morePlaces) {
        this.morePlaces = morePlaces;
    }

    //***** Ad related poi *****//
    private Ad promotion_data;

    /**
     * True only when a promotion is attached and it has both a title and a description, which is
     * the Ad's promotion_text. For example, an Ad built with a title but null text does not count.
     */
    public boolean isPriority() {
        return promotion_data != null && promotion_data.getTitle() != null &&
                promotion_data.getDescription() != null;
    }

    public Ad getPromotion() {
        return promotion_data;
    }

    /**
     * Passing null removes the promotion, after which isPriority returns false. The promotion is
     * not part of the parcel.
     */
    public void setPromotion(Ad promotionAd) {
        this.promotion_data = promotionAd;
    }
    //****************************//

    public Poi() {
    }

    /**
     * Required by the Parcelable contract: createFromParcel hands the parcel to the Parcel
     * constructor, and newArray returns an empty array of the requested size.
     */
    public static final Creator<Poi> CREATOR = new Creator<Poi>() {

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }

        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read. promotion_data, requestId,
     * morePlaces and both caches are not read and stay null.
     */
    public Poi(Parcel in) {
        client_ids = in.createIntArray();
        address = in.readString();
        ads_category = in.readInt();
        ads_category_name = in.readString();
        building = in.readString();
        city_borders = in.readString();
        click_url = in.readString();
        description = in.readString();
        distance = in.readFloat();
        email = in.readString();
        fe_category = in.readInt();
        fe_category_name_en = in.readString();
        fe_category_name_vn = in.readString();
        featured_status = in.readInt();
        floor = in.readString();
        frame_start = in.readInt();
        // gps needs the Gps class loader, and region_names needs the RegionName CREATOR, to be
        // rebuilt from the parcel.
        gps = in.readParcelable(Gps.class.getClassLoader());
        group_id = in.readInt();
        hash = in.readString();
        id = in.readInt();
        img = in.readString();
        phone = in.readString();
        promote_text = in.readString();
        rank = in.readInt();
        rating = in.readFloat();
        region_id = in.readFloat();
        // Mirrors writeTypedArray in writeToParcel; a null array written there comes back as null
        // here.
        region_names = in.createTypedArray(RegionName.CREATOR);
        room = in.readString();
        scene_id = in.readInt();
        score = in.readDouble();
        title = in.readString();
        url = in.readString();
        facebook_url = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here defines the layout that the Parcel constructor reads back.
        dest.writeIntArray(client_ids);
        dest.writeString(address);
        dest.writeInt(ads_category);
        dest.writeString(ads_category_name);
        dest.writeString(building);
        dest.writeString(city_borders);
        dest.writeString(click_url);
        dest.writeString(description);
        dest.writeFloat(distance);
        dest.writeString(email);
        dest.writeInt(fe_category);
        dest.writeString(fe_category_name_en);
        dest.writeString(fe_category_name_vn);
        dest.writeInt(featured_status);
        dest.writeString(floor);
        dest.writeInt(frame_start);
        // writeParcelable writes the class name before the object, which readParcelable in the
        // constructor needs to find the Gps type.
        dest.writeParcelable(gps, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeInt(group_id);
        dest.writeString(hash);
        dest.writeInt(id);
        dest.writeString(img);
        dest.writeString(phone);
        dest.writeString(promote_text);
        dest.writeInt(rank);
        dest.writeFloat(rating);
        dest.writeFloat(region_id);
        dest.writeTypedArray(region_names, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(room);
        dest.writeInt(scene_id);
        dest.writeDouble(score);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(facebook_url);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain Poi, even with
        // the same id.
        if (o == null || getClass() != o.getClass()) return false;

        Poi poi = (Poi) o;

        // Only id is compared, so two objects loaded separately for the same place are equal even
        // if other fields differ. Two fresh Poi() objects are also equal, since both ids default
        // to 0.
        return id == poi.id;

    }

    @Override
    public int hashCode() {
        // Returning id gives equal objects the same hash, as HashSet and HashMap require.
        return id;
    }

    @Override
    public String toString() {
        // The caches are printed as stored, so they show null until getTitle or getAddress fills
        // them.
        final StringBuilder sb = new StringBuilder("Poi{");
        sb.append("client_ids=").append(Arrays.toString(client_ids));
        sb.append(", address='").append(address).append('\'');
        sb.append(", ads_category=").append(ads_category);
        sb.append(", ads_category_name='").append(ads_category_name).append('\'');
        sb.append(", building='").append(building).append('\'');
        sb.append(", city_borders='").append(city_borders).append('\'');
        sb.append(", click_url='").append(click_url).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", distance=").append(distance);
        sb.append(", email='").append(email).append('\'');
        sb.append(", fe_category=").append(fe_category);
        sb.append(", fe_category_name_en='").append(fe_category_name_en).append('\'');
        sb.append(", fe_category_name_vn='").append(fe_category_name_vn).append('\'');
        sb.append(", featured_status=").append(featured_status);
        sb.append(", floor='").append(floor).append('\'');
        sb.append(", frame_start=").append(frame_start);
        sb.append(", gps=").append(gps);
        sb.append(", group_id=").append(group_id);
        sb.append(", hash='").append(hash).append('\'');
        sb.append(", id=").append(id);
        sb.append(", img='").append(img).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", promote_text='").append(promote_text).append('\'');
        sb.append(", rank=").append(rank);
        sb.append(", rating=").append(rating);
        sb.append(", region_id=").append(region_id);
        sb.append(", region_names=").append(Arrays.toString(region_names));
        sb.append(", room='").append(room).append('\'');
        sb.append(", scene_id=").append(scene_id);
        sb.append(", score=").append(score);
        sb.append(", title='").append(title).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", facebook_url='").append(facebook_url).append('\'');
        sb.append(", titleNoHtml='").append(titleNoHtml).append('\'');
        sb.append(", addressNoHtml='").append(addressNoHtml).append('\'');
        sb.append(", requestId='").append(requestId).append('\'');
        // Only the size of morePlaces is printed, and 0 when it is null, which keeps nested places
        // out of the output.
        sb.append(", morePlacesCnt=").append(morePlaces == null ? 0 : morePlaces.size());
        sb.append(", promotion_data=").append(promotion_data);
        sb.append('}');
        return sb.toString();
    }

}
