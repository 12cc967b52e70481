/*
 * Describes one radio program, both as an ORMLite table mapping and as the item RightAdapter2
 * binds. Each annotated field becomes a column named after the field, and every stored value is
 * text, including times and flags. RightAdapter2 reads name, startTime and type, and matches type
 * against vod, live and unstart.
 */
package com.garvavia.network.mywork.zhibo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite builds instances through a no-arg constructor; adding a constructor with arguments would
 * need an explicit no-arg one as well.
 */
@DatabaseTable
public class RadioStationProgramBean {
    /**
     * id is an ordinary column, because no field sets id = true, so ORMLite does not treat it as
     * the primary key.
     */
    @DatabaseField
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String startTime;
    @DatabaseField
    private String endTime;
    @DatabaseField
    private String canReplay;
    /**
     * RightAdapter2 calls equals on this value and expects vod, live or unstart, so it must be
     * non-null for beans shown there.
     */
    @DatabaseField
    private String type;
    /**
     * The column name follows the field name, so renaming M3U8 or any other annotated field
     * changes the column it maps to.
     */
    @DatabaseField
    private String M3U8;
    @DatabaseField
    private String isYueyue;
    @DatabaseField
    private String isPlay;
    @DatabaseField
    private String day;


    /**
     * This field is not annotated, so it is never stored, and beans loaded from the database start
     * with it false.
     */
    private boolean isHuikanPlay;

    public boolean isHuikanPlay() {
        return isHuikanPlay;
    }

    public void setHuikanPlay(boolean huikanPlay) {
        isHuikanPlay = huikanPlay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCanReplay() {
        return canReplay;
    }

    public void setCanReplay(String canReplay) {
        this.canReplay = canReplay;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getM3U8() {
        return M3U8;
    }

    public void setM3U8(String m3u8) {
        M3U8 = m3u8;
    }

    public String getIsYueyue() {
        return isYueyue;
    }

    public void setIsYueyue(String isYueyue) {
        this.isYueyue = isYueyue;
    }

    public String getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
