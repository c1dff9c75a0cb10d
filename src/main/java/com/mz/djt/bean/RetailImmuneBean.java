/*
 * Models one immunisation entry for a retail farm that is both a LitePal row, via DataSupport, and
 * an Android Parcelable, so the same object can be stored locally and handed between screens.
 * Apart from accessors, its only logic is the parcel round trip: the Parcel constructor reads
 * back, field by field, exactly what writeToParcel wrote, and CREATOR is the hook Android uses to
 * call that constructor. The per-disease counts are eleven separate int fields rather than a list,
 * so each disease is reached through its own getter and setter.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 散户免疫登记。vacType1..11 为各病种的免疫数：1 猪口蹄疫，2 猪瘟，3 蓝耳病，4 牛口蹄疫，5 羊口蹄疫，
 * 6 小反刍，7 鸡禽流感，8 鸭禽流感，9 鹅禽流感，10 新城疫，11 其它禽。immType 1 春防，2 秋防。
 * offline：1 从服务器下载的最近一次记录，2 离线新录入，3 离线修改过的下载记录；commitId 为其服务器 id。
 */
public class RetailImmuneBean extends DataSupport implements Parcelable {
    /**
     * id and commitId are separate: id identifies this object while commitId holds the server's
     * id, so the two must not be mixed when matching local and downloaded records.
     */
    private long id;
    private String number;
    private long farmsId;
    private String farmsName;
    private String linkman;
    private String phone;
    /**
     * immDate and createdAt are raw long timestamps; their unit is not fixed in this class, so
     * every reader and writer must agree on it.
     */
    private long immDate;
    private long vacUserId;
    private String vacUserName;
    /**
     * immType is 0 in a newly constructed bean, which is neither of the two seasons listed for it.
     */
    private int immType;
    private String makerUser;
    /**
     * The three ear-tag lists start as null, not empty; writeStringList records a null list as a
     * marker and createStringArrayList turns that marker back into null, so null survives a parcel
     * round trip and callers must check for it.
     */
    private List<String> earmarkPigList;
    private List<String> earmarkOxList;
    private List<String> earmarkSheepList;
    /**
     * Each vacTypeN holds the immunised count for disease N; a disease not covered by this entry
     * stays at 0.
     */
    private int vacType1;
    private int vacType2;
    private int vacType3;
    private int vacType4;
    private int vacType5;
    private int vacType6;
    private int vacType7;
    private int vacType8;
    private int vacType9;
    private int vacType10;
    private int vacType11;
    /**
     * offline is 0 in a bean built with the no-argument constructor, which is none of the three
     * listed states until setOffline is called.
     */
    private int offline;
    private long commitId;
    private long createdAt;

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

    public long getImmDate() {
        return immDate;
    }

    public void setImmDate(long immDate) {
        this.immDate = immDate;
    }

    public long getVacUserId() {
        return vacUserId;
    }

    public void setVacUserId(long vacUserId) {
        this.vacUserId = vacUserId;
    }

    public String getVacUserName() {
        return vacUserName;
    }

    public void setVacUserName(String vacUserName) {
        this.vacUserName = vacUserName;
    }

    public int getImmType() {
        return immType;
    }

    public void setImmType(int immType) {
        this.immType = immType;
    }

    public String getMakerUser() {
        return makerUser;
    }

    public void setMakerUser(String makerUser) {
        this.makerUser = makerUser;
    }

    public List<String> getEarmarkPigList() {
        return earmarkPigList;
    }

    public void setEarmarkPigList(List<String> earmarkPigList) {
        this.earmarkPigList = earmarkPigList;
    }

    public List<String> getEarmarkOxList() {
        return earmarkOxList;
    }

    public void setEarmarkOxList(List<String> earmarkOxList) {
        this.earmarkOxList = earmarkOxList;
    }

    public List<String> getEarmarkSheepList() {
        return earmarkSheepList;
    }

    public void setEarmarkSheepList(List<String> earmarkSheepList) {
        this.earmarkSheepList = earmarkSheepList;
    }

    public int getVacType1() {
        return vacType1;
    }

    public void setVacType1(int vacType1) {
        this.vacType1 = vacType1;
    }

    public int getVacType2() {
        return vacType2;
    }

    public void setVacType2(int vacType2) {
        this.vacType2 = vacType2;
    }

    public int getVacType3() {
        return vacType3;
    }

    public void setVacType3(int vacType3) {
        this.vacType3 = vacType3;
    }

    public int getVacType4() {
        return vacType4;
    }

    public void setVacType4(int vacType4) {
        this.vacType4 = vacType4;
    }

    public int getVacType5() {
        return vacType5;
    }

    public void setVacType5(int vacType5) {
        this.vacType5 = vacType5;
    }

    public int getVacType6() {
        return vacType6;
    }

    public void setVacType6(int vacType6) {
        this.vacType6 = vacType6;
    }

    public int getVacType7() {
        return vacType7;
    }

    public void setVacType7(int vacType7) {
        this.vacType7 = vacType7;
    }

    public int getVacType8() {
        return vacType8;
    }

    public void setVacType8(int vacType8) {
        this.vacType8 = vacType8;
    }

    public int getVacType9() {
        return vacType9;
    }

    public void setVacType9(int vacType9) {
        this.vacType9 = vacType9;
    }

    public int getVacType10() {
        return vacType10;
    }

    public void setVacType10(int vacType10) {
        this.vacType10 = vacType10;
    }

    public int getVacType11() {
        return vacType11;
    }

    public void setVacType11(int vacType11) {
        this.vacType11 = vacType11;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public long getCommitId() {
        return commitId;
    }

    public void setCommitId(long commitId) {
        this.commitId = commitId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * An explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes Java's implicit one, and code that creates a blank entry relies on it.
     */
    public RetailImmuneBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so adding, removing or reordering a field on one side without the other makes every
     * later read decode the wrong bytes.
     */
    protected RetailImmuneBean(Parcel in) {
        id = in.readLong();
        number = in.readString();
        farmsId = in.readLong();
        farmsName = in.readString();
        linkman = in.readString();
        phone = in.readString();
        immDate = in.readLong();
        vacUserId = in.readLong();
        vacUserName = in.readString();
        immType = in.readInt();
        makerUser = in.readString();
        earmarkPigList = in.createStringArrayList();
        earmarkOxList = in.createStringArrayList();
        earmarkSheepList = in.createStringArrayList();
        vacType1 = in.readInt();
        vacType2 = in.readInt();
        vacType3 = in.readInt();
        vacType4 = in.readInt();
        vacType5 = in.readInt();
        vacType6 = in.readInt();
        vacType7 = in.readInt();
        vacType8 = in.readInt();
        vacType9 = in.readInt();
        vacType10 = in.readInt();
        vacType11 = in.readInt();
        offline = in.readInt();
        commitId = in.readLong();
        createdAt = in.readLong();
    }

    /**
     * Writes the same 28 fields the Parcel constructor reads, in the same order; flags is unused
     * because none of these fields is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeLong(farmsId);
        dest.writeString(farmsName);
        dest.writeString(linkman);
        dest.writeString(phone);
        dest.writeLong(immDate);
        dest.writeLong(vacUserId);
        dest.writeString(vacUserName);
        dest.writeInt(immType);
        dest.writeString(makerUser);
        dest.writeStringList(earmarkPigList);
        dest.writeStringList(earmarkOxList);
        dest.writeStringList(earmarkSheepList);
        dest.writeInt(vacType1);
        dest.writeInt(vacType2);
        dest.writeInt(vacType3);
        dest.writeInt(vacType4);
        dest.writeInt(vacType5);
        dest.writeInt(vacType6);
        dest.writeInt(vacType7);
        dest.writeInt(vacType8);
        dest.writeInt(vacType9);
        dest.writeInt(vacType10);
        dest.writeInt(vacType11);
        dest.writeInt(offline);
        dest.writeLong(commitId);
        dest.writeLong(createdAt);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors, the one content kind this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so both the
     * name and the modifiers must stay; createFromParcel delegates to the Parcel constructor and
     * newArray only allocates an empty array of the requested size for typed-array reads.
     */
    public static final Creator<RetailImmuneBean> CREATOR = new Creator<RetailImmuneBean>() {
        @Override
        public RetailImmuneBean createFromParcel(Parcel in) {
            return new RetailImmuneBean(in);
        }

        @Override
        public RetailImmuneBean[] newArray(int size) {
            return new RetailImmuneBean[size];
        }
    };
}
