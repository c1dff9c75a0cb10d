/*
 * Holds one retail household's breed-file record for seven livestock groups, each with five
 * counts, and moves it two ways: LitePal persistence through DataSupport, and Android Parcel
 * transfer through writeToParcel, the Parcel constructor and CREATOR. The accessors only read and
 * write single fields; no count is derived from another, so the five counts per group stay
 * consistent only if the caller keeps them so. The parcel path writes and reads the fields in one
 * fixed order, which is what lets CREATOR rebuild an equal copy on the receiving side.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 散户养殖档案（存栏变动记录）。xxxScaleOld 变动前存栏，xxxScale 变动后存栏，xxxScaleIn / Out / Die
 * 为购入、出栏、死亡数；服务器同样用本结构返回一户当前的存栏（xxxScale）。
 * offLine 为 1 表示离线录入、尚待上传。
 */
public class RetailBreedFileBean extends DataSupport implements Parcelable {
    /**
     * Record id; parceled as a long and never assigned inside this class.
     */
    private long id;
    /**
     * Record number as text, null until set; Parcel.writeString and readString carry null through.
     */
    private String number;
    /**
     * Farm id and name, set independently, so changing one does not update the other.
     */
    private long farmsId;
    private String farmsName;
    /**
     * Contact name, phone and village are free text with no format check.
     */
    private String linkman;
    private String phone;
    private String village;
    /**
     * A long time value stored and parceled as given, with no unit conversion here.
     */
    private long applyAt;
    /**
     * Kept as an int, not a boolean, and parceled as one.
     */
    private int offLine;
    /**
     * Pig counts; the same five-field pattern repeats for ox, sheep, chicken, duck, goose and
     * other, 35 ints in all, and none is computed from the others.
     */
    private int pigScale;
    private int pigScaleOld;
    private int pigScaleDie;
    private int pigScaleIn;
    private int pigScaleOut;
    private int oxScale;
    private int oxScaleOld;
    private int oxScaleDie;
    private int oxScaleIn;
    private int oxScaleOut;
    private int sheepScale;
    private int sheepScaleOld;
    private int sheepScaleDie;
    private int sheepScaleIn;
    private int sheepScaleOut;
    private int chickenScale;
    private int chickenScaleOld;
    private int chickenScaleDie;
    private int chickenScaleIn;
    private int chickenScaleOut;
    private int duckScale;
    private int duckScaleOld;
    private int duckScaleDie;
    private int duckScaleIn;
    private int duckScaleOut;
    private int gooseScale;
    private int gooseScaleOld;
    private int gooseScaleDie;
    private int gooseScaleIn;
    private int gooseScaleOut;
    /**
     * The catch-all group; like the rest it is a fixed field set, so a new animal group needs five
     * fields, ten accessors and matching lines in both parcel methods.
     */
    private int otherScale;
    private int otherScaleOld;
    private int otherScaleDie;
    private int otherScaleIn;
    private int otherScaleOut;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getFarmsId() {
        return farmsId;
    }

    public void setFarmsId(long farmsId) {
        this.farmsId = farmsId;
    }

    public String getFarmsName() {
        return farmsName;
    }

    public void setFarmsName(String farmsName) {
        this.farmsName = farmsName;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public long getApplyAt() {
        return applyAt;
    }

    public void setApplyAt(long applyAt) {
        this.applyAt = applyAt;
    }

    public int getOffLine() {
        return offLine;
    }

    /**
     * Stores any int without checking it.
     */
    public void setOffLine(int offLine) {
        this.offLine = offLine;
    }

    /**
     * Returns the stored count as is; it is not recalculated from pigScaleOld, pigScaleIn,
     * pigScaleOut or pigScaleDie.
     */
    public int getPigScale() {
        return pigScale;
    }

    /**
     * Does not adjust the other pig counts; negative values are accepted.
     */
    public void setPigScale(int pigScale) {
        this.pigScale = pigScale;
    }

    public int getPigScaleOld() {
        return pigScaleOld;
    }

    public void setPigScaleOld(int pigScaleOld) {
        this.pigScaleOld = pigScaleOld;
    }

    public int getPigScaleDie() {
        return pigScaleDie;
    }

    public void setPigScaleDie(int pigScaleDie) {
        this.pigScaleDie = pigScaleDie;
    }

    public int getPigScaleIn() {
        return pigScaleIn;
    }

    public void setPigScaleIn(int pigScaleIn) {
        this.pigScaleIn = pigScaleIn;
    }

    public int getPigScaleOut() {
        return pigScaleOut;
    }

    public void setPigScaleOut(int pigScaleOut) {
        this.pigScaleOut = pigScaleOut;
    }

    /**
     * Ox group accessors follow the pig pattern: plain field reads and writes with no range
     * checks.
     */
    public int getOxScale() {
        return oxScale;
    }

    public void setOxScale(int oxScale) {
        this.oxScale = oxScale;
    }

    public int getOxScaleOld() {
        return oxScaleOld;
    }

    public void setOxScaleOld(int oxScaleOld) {
        this.oxScaleOld = oxScaleOld;
    }

    public int getOxScaleDie() {
        return oxScaleDie;
    }

    public void setOxScaleDie(int oxScaleDie) {
        this.oxScaleDie = oxScaleDie;
    }

    public int getOxScaleIn() {
        return oxScaleIn;
    }

    public void setOxScaleIn(int oxScaleIn) {
        this.oxScaleIn = oxScaleIn;
    }

    public int getOxScaleOut() {
        return oxScaleOut;
    }

    public void setOxScaleOut(int oxScaleOut) {
        this.oxScaleOut = oxScaleOut;
    }

    /**
     * Sheep counts: stored and returned unchanged, each independent of the other four.
     */
    public int getSheepScale() {
        return sheepScale;
    }

    public void setSheepScale(int sheepScale) {
        this.sheepScale = sheepScale;
    }

    public int getSheepScaleOld() {
        return sheepScaleOld;
    }

    public void setSheepScaleOld(int sheepScaleOld) {
        this.sheepScaleOld = sheepScaleOld;
    }

    public int getSheepScaleDie() {
        return sheepScaleDie;
    }

    public void setSheepScaleDie(int sheepScaleDie) {
        this.sheepScaleDie = sheepScaleDie;
    }

    public int getSheepScaleIn() {
        return sheepScaleIn;
    }

    public void setSheepScaleIn(int sheepScaleIn) {
        this.sheepScaleIn = sheepScaleIn;
    }

    public int getSheepScaleOut() {
        return sheepScaleOut;
    }

    public void setSheepScaleOut(int sheepScaleOut) {
        this.sheepScaleOut = sheepScaleOut;
    }

    /**
     * Chicken accessors, same plain pattern; a value written here is what writeToParcel sends.
     */
    public int getChickenScale() {
        return chickenScale;
    }

    public void setChickenScale(int chickenScale) {
        this.chickenScale = chickenScale;
    }

    public int getChickenScaleOld() {
        return chickenScaleOld;
    }

    public void setChickenScaleOld(int chickenScaleOld) {
        this.chickenScaleOld = chickenScaleOld;
    }

    public int getChickenScaleDie() {
        return chickenScaleDie;
    }

    public void setChickenScaleDie(int chickenScaleDie) {
        this.chickenScaleDie = chickenScaleDie;
    }

    public int getChickenScaleIn() {
        return chickenScaleIn;
    }

    public void setChickenScaleIn(int chickenScaleIn) {
        this.chickenScaleIn = chickenScaleIn;
    }

    public int getChickenScaleOut() {
        return chickenScaleOut;
    }

    public void setChickenScaleOut(int chickenScaleOut) {
        this.chickenScaleOut = chickenScaleOut;
    }

    /**
     * Duck accessors; zero is both the default and a valid count, so an unset count cannot be told
     * from a real zero.
     */
    public int getDuckScale() {
        return duckScale;
    }

    public void setDuckScale(int duckScale) {
        this.duckScale = duckScale;
    }

    public int getDuckScaleOld() {
        return duckScaleOld;
    }

    public void setDuckScaleOld(int duckScaleOld) {
        this.duckScaleOld = duckScaleOld;
    }

    public int getDuckScaleDie() {
        return duckScaleDie;
    }

    public void setDuckScaleDie(int duckScaleDie) {
        this.duckScaleDie = duckScaleDie;
    }

    public int getDuckScaleIn() {
        return duckScaleIn;
    }

    public void setDuckScaleIn(int duckScaleIn) {
        this.duckScaleIn = duckScaleIn;
    }

    public int getDuckScaleOut() {
        return duckScaleOut;
    }

    public void setDuckScaleOut(int duckScaleOut) {
        this.duckScaleOut = duckScaleOut;
    }

    /**
     * Goose accessors, plain reads and writes.
     */
    public int getGooseScale() {
        return gooseScale;
    }

    public void setGooseScale(int gooseScale) {
        this.gooseScale = gooseScale;
    }

    public int getGooseScaleOld() {
        return gooseScaleOld;
    }

    public void setGooseScaleOld(int gooseScaleOld) {
        this.gooseScaleOld = gooseScaleOld;
    }

    public int getGooseScaleDie() {
        return gooseScaleDie;
    }

    public void setGooseScaleDie(int gooseScaleDie) {
        this.gooseScaleDie = gooseScaleDie;
    }

    public int getGooseScaleIn() {
        return gooseScaleIn;
    }

    public void setGooseScaleIn(int gooseScaleIn) {
        this.gooseScaleIn = gooseScaleIn;
    }

    public int getGooseScaleOut() {
        return gooseScaleOut;
    }

    public void setGooseScaleOut(int gooseScaleOut) {
        this.gooseScaleOut = gooseScaleOut;
    }

    /**
     * Catch-all group accessors; nothing records which animals it covers.
     */
    public int getOtherScale() {
        return otherScale;
    }

    public void setOtherScale(int otherScale) {
        this.otherScale = otherScale;
    }

    public int getOtherScaleOld() {
        return otherScaleOld;
    }

    public void setOtherScaleOld(int otherScaleOld) {
        this.otherScaleOld = otherScaleOld;
    }

    public int getOtherScaleDie() {
        return otherScaleDie;
    }

    public void setOtherScaleDie(int otherScaleDie) {
        this.otherScaleDie = otherScaleDie;
    }

    public int getOtherScaleIn() {
        return otherScaleIn;
    }

    public void setOtherScaleIn(int otherScaleIn) {
        this.otherScaleIn = otherScaleIn;
    }

    public int getOtherScaleOut() {
        return otherScaleOut;
    }

    public void setOtherScaleOut(int otherScaleOut) {
        this.otherScaleOut = otherScaleOut;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument one;
     * code that calls new RetailBreedFileBean() or instantiates the class by reflection relies on
     * it.
     */
    public RetailBreedFileBean() {
    }

    /**
     * Called by CREATOR. Reads must follow writeToParcel exactly: 3 longs, 5 strings and 36 ints
     * in the interleaved order below; one missing or swapped read shifts every later field, for
     * example dropping the pigScale read would put the written pigScale into pigScaleOld and move
     * all later counts by one.
     */
    protected RetailBreedFileBean(Parcel in) {
        id = in.readLong();
        number = in.readString();
        farmsId = in.readLong();
        farmsName = in.readString();
        linkman = in.readString();
        phone = in.readString();
        village = in.readString();
        applyAt = in.readLong();
        // offLine is the first int; the 35 count ints follow group by group: pig, ox, sheep,
        // chicken, duck, goose, other, each as current, old, die, in, out.
        offLine = in.readInt();
        pigScale = in.readInt();
        pigScaleOld = in.readInt();
        pigScaleDie = in.readInt();
        pigScaleIn = in.readInt();
        pigScaleOut = in.readInt();
        oxScale = in.readInt();
        oxScaleOld = in.readInt();
        oxScaleDie = in.readInt();
        oxScaleIn = in.readInt();
        oxScaleOut = in.readInt();
        sheepScale = in.readInt();
        sheepScaleOld = in.readInt();
        sheepScaleDie = in.readInt();
        sheepScaleIn = in.readInt();
        sheepScaleOut = in.readInt();
        chickenScale = in.readInt();
        chickenScaleOld = in.readInt();
        chickenScaleDie = in.readInt();
        chickenScaleIn = in.readInt();
        chickenScaleOut = in.readInt();
        duckScale = in.readInt();
        duckScaleOld = in.readInt();
        duckScaleDie = in.readInt();
        duckScaleIn = in.readInt();
        duckScaleOut = in.readInt();
        gooseScale = in.readInt();
        gooseScaleOld = in.readInt();
        gooseScaleDie = in.readInt();
        gooseScaleIn = in.readInt();
        gooseScaleOut = in.readInt();
        otherScale = in.readInt();
        otherScaleOld = in.readInt();
        otherScaleDie = in.readInt();
        otherScaleIn = in.readInt();
        otherScaleOut = in.readInt();
    }

    /**
     * Writes only this class's own fields, so any state held by the DataSupport superclass does
     * not travel with the parcel; flags is ignored. Keep this order in step with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // writeString accepts null, so unset strings come back as null rather than empty.
        dest.writeString(number);
        dest.writeLong(farmsId);
        dest.writeString(farmsName);
        dest.writeString(linkman);
        dest.writeString(phone);
        dest.writeString(village);
        dest.writeLong(applyAt);
        // From here every value is an int; a field added to the class must be written and read at
        // the same position in both methods.
        dest.writeInt(offLine);
        dest.writeInt(pigScale);
        dest.writeInt(pigScaleOld);
        dest.writeInt(pigScaleDie);
        dest.writeInt(pigScaleIn);
        dest.writeInt(pigScaleOut);
        dest.writeInt(oxScale);
        dest.writeInt(oxScaleOld);
        dest.writeInt(oxScaleDie);
        dest.writeInt(oxScaleIn);
        dest.writeInt(oxScaleOut);
        dest.writeInt(sheepScale);
        dest.writeInt(sheepScaleOld);
        dest.writeInt(sheepScaleDie);
        dest.writeInt(sheepScaleIn);
        dest.writeInt(sheepScaleOut);
        dest.writeInt(chickenScale);
        dest.writeInt(chickenScaleOld);
        dest.writeInt(chickenScaleDie);
        dest.writeInt(chickenScaleIn);
        dest.writeInt(chickenScaleOut);
        dest.writeInt(duckScale);
        dest.writeInt(duckScaleOld);
        dest.writeInt(duckScaleDie);
        dest.writeInt(duckScaleIn);
        dest.writeInt(duckScaleOut);
        dest.writeInt(gooseScale);
        dest.writeInt(gooseScaleOld);
        dest.writeInt(gooseScaleDie);
        dest.writeInt(gooseScaleIn);
        dest.writeInt(gooseScaleOut);
        dest.writeInt(otherScale);
        dest.writeInt(otherScaleOld);
        dest.writeInt(otherScaleDie);
        dest.writeInt(otherScaleIn);
        dest.writeInt(otherScaleOut);
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by its exact name, so it must stay public static final and named CREATOR.
     */
    public static final Creator<RetailBreedFileBean> CREATOR = new Creator<RetailBreedFileBean>() {
        @Override
        public RetailBreedFileBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads fields in writeToParcel order.
            return new RetailBreedFileBean(in);
        }

        @Override
        public RetailBreedFileBean[] newArray(int size) {
            // Returns a new array of the given size with every slot null.
            return new RetailBreedFileBean[size];
        }
    };
}
