/*
 * Serializable bean for one CMS message, so it can travel in an Intent or Bundle extra. Its string
 * and int constants name the codes stored in the matching fields.
 */
package com.peltezo.cms.model;

import java.io.Serializable;

public class Message implements Serializable {
    /**
     * Values held in movementType.
     */
    public static final String CODE_MOVEMENT_PICKUP = "P";
    public static final String CODE_MOVEMENT_RETURN = "G";
    /**
     * Values held in messageType.
     */
    public static final String CODE_MESSAGE_PROBLEM_TRT_MSG = "problem_trt_msg";
    public static final String CODE_MESSAGE_AMEND_LOC_MSG = "amend_loc_msg";
    public static final String CODE_MESSAGE_AMEND_LOC_MSG_ORGIN = "amend_loc_msg_orgin";
    public static final String CODE_MESSAGE_CMS_MSG = "cms_msg";
    /**
     * Integer codes for the swap state; the swapped field itself is a boolean, so callers must
     * convert between the two.
     */
    public static final int CODE_NOT_SWAPPED = 0;
    public static final int CODE_SWAPPED = 1;
    /**
     * Values held in messageAppType, from 0 through 6.
     */
    public static final int TYPE_PICKUP = 0;
    public static final int TYPE_RETURN = 1;
    public static final int TYPE_DELETED_PICKUP = 2;
    public static final int TYPE_DELETED_RETURN = 3;
    public static final int TYPE_WARNING = 4;
    public static final int TYPE_DELETED_WARNING = 5;
    public static final int TYPE_NONE_OF_ABOVE = 6;

    private boolean swapped;
    private String chineseReason;
    private String englishReason;
    private int messageAppType;
    /**
     * Boxed so that a missing id can stay null until it is set.
     */
    private Integer cmsMessageId;
    private Integer cmsMessageDetailId;
    private String movementType;
    private String messageType;
    private String containerNo;
    private Integer seq;
    private String messageTime;
    private String terminal;
    private String location;
    private String remarks;

    public boolean isSwapped() {
        return swapped;
    }

    public void setSwapped(boolean swapped) {
        this.swapped = swapped;
    }

    public String getChineseReason() {
        return chineseReason;
    }

    public void setChineseReason(String chineseReason) {
        this.chineseReason = chineseReason;
    }

    public String getEnglishReason() {
        return englishReason;
    }

    public void setEnglishReason(String englishReason) {
        this.englishReason = englishReason;
    }

    public int getMessageAppType() {
        return messageAppType;
    }

    public void setMessageAppType(int messageAppType) {
        this.messageAppType = messageAppType;
    }

    /**
     * Unboxes to int, so this throws NullPointerException if cmsMessageId was never set or was set
     * to null.
     */
    public int getCmsMessageId() {
        return cmsMessageId;
    }

    public void setCmsMessageId(Integer cmsMessageId) {
        this.cmsMessageId = cmsMessageId;
    }

    /**
     * Same unboxing rule as getCmsMessageId: a null detail id throws NullPointerException here.
     */
    public int getCmsMessageDetailId() {
        return cmsMessageDetailId;
    }

    public void setCmsMessageDetailId(Integer cmsMessageDetailId) {
        this.cmsMessageDetailId = cmsMessageDetailId;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    /**
     * Unlike the id getters, this returns the boxed value, so a null seq reaches the caller
     * unchanged.
     */
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
