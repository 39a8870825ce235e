/*
 * Describes one purchasable membership product. Gson fills the annotated fields from JSON keys,
 * and Parcelable lets the same object pass between Android components. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order and with the same types, because
 * a Parcel carries no field names. CREATOR is how Android rebuilds an instance through that
 * constructor. Getters and setters only read and assign fields, with no checks.
 */
package com.ws.bravovo.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VIPProduct implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("key")
    private String key;

    @SerializedName("cost")
    private double cost;

    @SerializedName("day")
    private int day;

    @SerializedName("tag")
    private String tag;


    @SerializedName("description")
    private String description;

    /**
     * The JSON key dl maps to isHaveDeleteLine, read through isIsHaveDeleteLine and set through
     * setIsHaveDeleteLine, so renaming the field alone does not change the JSON key.
     */
    @SerializedName("dl")
    private boolean isHaveDeleteLine;

    @SerializedName("type")
    private String type;

    /**
     * 会员标记
     */
    @SerializedName("topTag")
    private String topTag;

    /**
     * 是否自动续费
     */
    @SerializedName("isAuto")
    private boolean isAuto;

    /**
     * 是否仅支持支付宝支付
     */
    @SerializedName("isAlipayOnly")
    private boolean isAlipayOnly;

    @SerializedName("secondKey")
    private String secondKey;

    /**
     * originalPrice is kept as a String while cost is a double, so comparing the two needs
     * originalPrice parsed first.
     */
    @SerializedName("originalPrice")
    private String originalPrice;

    /**
     * 会员icon
     */
    @SerializedName("icon")
    private String icon;

    @SerializedName("size")
    private int size;

    /**
     * 产品有效期范围
     */
    @SerializedName("validity")
    private String validity;

    @SerializedName("is_active")
    private boolean isActive;

    @SerializedName("created_time")
    private String createdTime;

    @SerializedName("modified_time")
    private String modifiedTime;

    /**
     * isChecked has no SerializedName, so Gson's default naming uses the field name as its key. It
     * is set through setChecked and is written to and read from the Parcel like every other field.
     */
    private boolean isChecked;

    public double getCost() {
        return cost;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getDay() {
        return day;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSecondKey() {
        return secondKey;
    }

    public int getSize() {
        return size;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTopTag() {
        return topTag;
    }

    public String getType() {
        return type;
    }

    public String getValidity() {
        return validity;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAlipayOnly() {
        return isAlipayOnly;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isIsHaveDeleteLine() {
        return isHaveDeleteLine;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAlipayOnly(boolean alipayOnly) {
        isAlipayOnly = alipayOnly;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsHaveDeleteLine(boolean isHaveDeleteLine) {
        this.isHaveDeleteLine = isHaveDeleteLine;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSecondKey(String secondKey) {
        this.secondKey = secondKey;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopTag(String topTag) {
        this.topTag = topTag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Each boolean comes back from one
     * byte, and any non-zero byte means true. A new field must be added at the same position in
     * both methods, or every later value is read from the wrong bytes.
     */
    public VIPProduct(Parcel in) {
        id = in.readInt();
        title = in.readString();
        key = in.readString();
        cost = in.readDouble();
        day = in.readInt();
        tag = in.readString();
        description = in.readString();
        isHaveDeleteLine = in.readByte() != 0;
        type = in.readString();
        topTag = in.readString();
        isAuto = in.readByte() != 0;
        isAlipayOnly = in.readByte() != 0;
        secondKey = in.readString();
        originalPrice = in.readString();
        icon = in.readString();
        size = in.readInt();
        validity = in.readString();
        isActive = in.readByte() != 0;
        createdTime = in.readString();
        modifiedTime = in.readString();
        isChecked = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a VIPProduct from a Parcel. newArray
     * only allocates an empty array of the requested size for the framework to fill.
     */
    public static final Creator<VIPProduct> CREATOR = new Creator<VIPProduct>() {
        @Override
        public VIPProduct createFromParcel(Parcel in) {
            return new VIPProduct(in);
        }

        @Override
        public VIPProduct[] newArray(int size) {
            return new VIPProduct[size];
        }
    };

    /**
     * Returns 0, declaring no file descriptors among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor mirrors. Each boolean becomes
     * one byte: for example, isAuto true writes 1, and 1 != 0 reads back as true. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(key);
        dest.writeDouble(cost);
        dest.writeInt(day);
        dest.writeString(tag);
        dest.writeString(description);
        dest.writeByte((byte) (isHaveDeleteLine ? 1 : 0));
        dest.writeString(type);
        dest.writeString(topTag);
        dest.writeByte((byte) (isAuto ? 1 : 0));
        dest.writeByte((byte) (isAlipayOnly ? 1 : 0));
        dest.writeString(secondKey);
        dest.writeString(originalPrice);
        dest.writeString(icon);
        dest.writeInt(size);
        dest.writeString(validity);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(createdTime);
        dest.writeString(modifiedTime);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
