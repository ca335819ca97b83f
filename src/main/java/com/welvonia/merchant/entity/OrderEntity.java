/*
 * Describes a content item: its creator and base info, title, subtitle and body, counts of views,
 * praise, comments and reports, display flags and three timestamps, plus a list of attached
 * resources held as ResListBean. Every field has a plain getter and setter with no checks. Neither
 * this class nor its nested bean implements Serializable, so Java object serialization of either
 * fails with NotSerializableException.
 */
package com.welvonia.merchant.entity;

import java.util.List;

public class OrderEntity {
    /**
     * createUserId, infoId and infoBaseId are primitive ints, so an absent id reads as 0 rather
     * than null, and values above 2147483647 do not fit.
     */
    private int createUserId;
    private int infoId;
    /**
     * releaseTime, updateTime and createTime are longs that default to 0 when unset; this class
     * states no unit for them.
     */
    private long releaseTime;
    /**
     * praiseCount, viewCount, commentCount and reportCount are ints that start at 0; nothing here
     * increments them or keeps them from going negative.
     */
    private int praiseCount;
    private String infoBaseName;
    private String title;
    private String subTitle; // 副标题
    private String homePageUrl;
    private String content;
    private String from;
    private int viewCount;
    private String codeUrl;
    private String toStore;
    private int infoBaseId;
    /**
     * showInBanner, allowComment, showFlag, top, useNickName, toStore and toOwner are strings
     * rather than booleans, so callers must compare them as text.
     */
    private String showInBanner;
    private long updateTime;
    private String allowComment; // 是否允许评论
    /**
     * A plain int; this class does not order anything by it.
     */
    private int sort;
    private String toOwner;
    private int commentCount;
    private String useNickName;
    private String coverUrl;
    private String showFlag;
    private String top;
    private long createTime;
    private int reportCount; //举报次数
    /**
     * The getter returns this list object itself, so changes a caller makes to the returned list
     * show up in the entity.
     */
    private List<ResListBean> resList;

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getInfoBaseName() {
        return infoBaseName;
    }

    public void setInfoBaseName(String infoBaseName) {
        this.infoBaseName = infoBaseName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getToStore() {
        return toStore;
    }

    public void setToStore(String toStore) {
        this.toStore = toStore;
    }

    public int getInfoBaseId() {
        return infoBaseId;
    }

    public void setInfoBaseId(int infoBaseId) {
        this.infoBaseId = infoBaseId;
    }

    public String getShowInBanner() {
        return showInBanner;
    }

    public void setShowInBanner(String showInBanner) {
        this.showInBanner = showInBanner;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getAllowComment() {
        return allowComment;
    }

    public void setAllowComment(String allowComment) {
        this.allowComment = allowComment;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getUseNickName() {
        return useNickName;
    }

    public void setUseNickName(String useNickName) {
        this.useNickName = useNickName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getToOwner() {
        return toOwner;
    }

    public void setToOwner(String toOwner) {
        this.toOwner = toOwner;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public List<ResListBean> getResList() {
        return resList;
    }

    public void setResList(List<ResListBean> resList) {
        this.resList = resList;
    }

    /**
     * One attached resource. infoId links it back to an item and infoResId identifies the
     * resource; its sort value is stored only and is not applied to any ordering here.
     */
    public static class ResListBean {

        private int infoId;
        private int infoResId;
        private String resUrl;
        /**
         * Typed Object, so any value is stored and returned unchanged, and readers must check its
         * runtime type before casting.
         */
        private Object context;
        private String infoResType;
        private int sort;
        /**
         * Stored independently of resUrl; nothing derives one URL from the other.
         */
        private String thumbnailUrl;

        public String getResUrl() {
            return resUrl;
        }

        public void setResUrl(String resUrl) {
            this.resUrl = resUrl;
        }

        public int getInfoId() {
            return infoId;
        }

        public void setInfoId(int infoId) {
            this.infoId = infoId;
        }

        public int getInfoResId() {
            return infoResId;
        }

        public void setInfoResId(int infoResId) {
            this.infoResId = infoResId;
        }

        public Object getContext() {
            return context;
        }

        public void setContext(Object context) {
            this.context = context;
        }

        public String getInfoResType() {
            return infoResType;
        }

        public void setInfoResType(String infoResType) {
            this.infoResType = infoResType;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
