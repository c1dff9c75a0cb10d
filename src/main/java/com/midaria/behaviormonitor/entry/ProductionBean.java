/*
 * A LitePal record of one production entry. Extending DataSupport lets an instance be inserted
 * with save, and the static DataSupport calls in ProducationUtil list, update and delete these
 * rows by id. The fields hold a farm, its location ids, a stable, three levels of breed
 * classification, a unit, a set of quantities and free text in remark.
 * ProducationUtil.saveProducation fills every field from a JSON object except number and
 * relate_number. The getters and setters only copy values and do no checks.
 */
package com.midaria.behaviormonitor.entry;

import org.litepal.crud.DataSupport;

public class ProductionBean extends DataSupport {
    /**
     * updateBean passes this value to LitePal to pick the row to overwrite, and deleteOneBean
     * takes the same kind of id.
     */
    private long id;//Id
    private int relate_id;//关联Id
    private int relate_type;//关联类型
    /**
     * No JSON key fills this or number in saveProducation, so on beans built there both stay null
     * unless set afterwards.
     */
    private String relate_number;
    private String number;//编号
    private int status;//状态
    /**
     * Read as a long from JSON, unlike the location and stable ids, which are read as int.
     */
    private long farm_id;//农场Id
    private String farm_name;
    private int province_id;
    private int city_id;
    private int region_id;
    private int street_id;
    private int village_id;
    /**
     * Stored exactly as the long read from the JSON date key; no conversion is applied.
     */
    private long date;
    private int area;//面积
    /**
     * An int, while farm_id is a long; saveProducation reads each with the matching typed getter,
     * so changing a field type also means changing its parse line.
     */
    private int stable_id;//畜舍Id
    private String stable_number;
    private int breed_type;//品种分类
    private int breed_second_type;//品种分类
    private int breed_third_type;//品种分类
    private int unit;//单位
    /**
     * Set from its own JSON key; nothing here derives it from the birth, in, out, death and
     * eliminate counts.
     */
    private int change_quantity;
    private int birth_quantity;//出生
    private int in_quantity;//转入
    private int out_quantity;//转出
    private int death_quantity;//死亡
    private int eliminate_quantity;//淘汰
    /**
     * The key must be present in the JSON even when there is no remark, because getString throws
     * for a missing key and the whole save is then abandoned.
     */
    private String remark;//备注

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRelate_id() {
        return relate_id;
    }

    public void setRelate_id(int relate_id) {
        this.relate_id = relate_id;
    }

    public int getRelate_type() {
        return relate_type;
    }

    public void setRelate_type(int relate_type) {
        this.relate_type = relate_type;
    }

    public String getRelate_number() {
        return relate_number;
    }

    public void setRelate_number(String relate_number) {
        this.relate_number = relate_number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFarm_id() {
        return farm_id;
    }

    public void setFarm_id(long farm_id) {
        this.farm_id = farm_id;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getStreet_id() {
        return street_id;
    }

    public void setStreet_id(int street_id) {
        this.street_id = street_id;
    }

    public int getVillage_id() {
        return village_id;
    }

    public void setVillage_id(int village_id) {
        this.village_id = village_id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getStable_id() {
        return stable_id;
    }

    public void setStable_id(int stable_id) {
        this.stable_id = stable_id;
    }

    public String getStable_number() {
        return stable_number;
    }

    public void setStable_number(String stable_number) {
        this.stable_number = stable_number;
    }

    public int getBreed_type() {
        return breed_type;
    }

    public void setBreed_type(int breed_type) {
        this.breed_type = breed_type;
    }

    public int getBreed_second_type() {
        return breed_second_type;
    }

    public void setBreed_second_type(int breed_second_type) {
        this.breed_second_type = breed_second_type;
    }

    public int getBreed_third_type() {
        return breed_third_type;
    }

    public void setBreed_third_type(int breed_third_type) {
        this.breed_third_type = breed_third_type;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getChange_quantity() {
        return change_quantity;
    }

    public void setChange_quantity(int change_quantity) {
        this.change_quantity = change_quantity;
    }

    public int getBirth_quantity() {
        return birth_quantity;
    }

    public void setBirth_quantity(int birth_quantity) {
        this.birth_quantity = birth_quantity;
    }

    public int getIn_quantity() {
        return in_quantity;
    }

    public void setIn_quantity(int in_quantity) {
        this.in_quantity = in_quantity;
    }

    public int getOut_quantity() {
        return out_quantity;
    }

    public void setOut_quantity(int out_quantity) {
        this.out_quantity = out_quantity;
    }

    public int getDeath_quantity() {
        return death_quantity;
    }

    public void setDeath_quantity(int death_quantity) {
        this.death_quantity = death_quantity;
    }

    public int getEliminate_quantity() {
        return eliminate_quantity;
    }

    public void setEliminate_quantity(int eliminate_quantity) {
        this.eliminate_quantity = eliminate_quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
