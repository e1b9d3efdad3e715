/*
 * Holds one short drama or one of its episodes: display fields, counters, and per-episode likes
 * keyed by the 1-based index, with episodes nested in dramaInfoList. Equality and hashing go by id
 * alone. Likes are counted in two places, the likeNum total and likeNumberMap per index, and the
 * per-index helpers change only the map. updateInfoByObserver copies the changing user state from
 * another instance and shares that instance's like map and set instead of copying them.
 */
package com.ixvitia.business.dramacontent.common.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixvitia.business.dramacontent.common.manager.DramaConfigManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @describe 短剧
 */
public class DramaInfo implements Serializable {

    public static final String FROM_WXS = "wxs";

    /**
     * 已完结
     */
    public static final int STATUS_DRAMA_FINISHED = 0;

    /**
     * 未完结
     */
    public static final int STATUS_DRAMA_UNFINISHED = 1;

    /**
     * 封面图
     */
    private String coverImage;

    /**
     * 视频总时长
     */
    private long videoDuration;

    /**
     * 观看数
     */
    private long watchNum;

    /**
     * 视频的全部集数
     */
    private int total;

    /**
     * 视频链接
     */
    private String videoUrl;

    /**
     * 视频字幕
     */
    private String srtUrl;

    /**
     * 视频简介
     */
    private String desc;

    /**
     * 视频id
     */
    private String id;

    /**
     * 视频选集列表
     */
    private List<DramaInfo> dramaInfoList;

    /**
     * 视频集数
     */
    private int index = 1;

    /**
     * 是否被收藏
     */
    private boolean collect;

    /**
     * 收藏次数
     */
    private long collectNum;

    /**
     * 点赞数
     */
    private long likeNum;

    /**
     * 每一集对应的点赞数 key:index , value:like
     */
    private HashMap<Integer, Long> likeNumberMap;

    /**
     * 点赞的列表
     */
    private Set<Integer> likeList;

    /**
     * 从第几集开始上锁
     */
    private int lockStartIndex;

    /**
     * 排序
     */
    private int rank = 1;

    /**
     * 底部百分比
     */
    private String bottomPercent;

    /**
     * 上次播放的视频链接
     */
    private String lastPlayEpisodeUrl;

    /**
     * 上次播放的字幕
     */
    private String lastPlayEpisodeSrtUrl;

    /**
     * 视频类型
     */
    private String type;

    /**
     * 视频名称
     */
    private String title;

    /**
     * 视频来源
     */
    private String sourceFrom;

    /**
     * 收藏数加1
     */
    public void collectNumAddOne() {
        collectNum++;
    }

    public void collectNumReduceOne() {
        // Nothing stops the count going negative, so a call at 0 gives -1; collect is not changed
        // here and must be set separately with setCollect.
        collectNum--;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof DramaInfo) {
            // Only id is compared, so two episodes that share an id but have different index
            // values are equal; two instances with a null id are also equal, because
            // TextUtils.equals treats two nulls as equal.
            return TextUtils.equals(((DramaInfo) obj).id, id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only id to stay consistent with equals; a null id hashes to 0, which matches the
        // null-equals-null case.
        return id != null ? id.hashCode() : 0;
    }

    public String getBottomPercent() {
        return bottomPercent;
    }

    public long getCollectNum() {
        return collectNum;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * position is 0-based in dramaInfoList, unlike index, which starts at 1.
     * Out-of-range positions give null; dramaInfoList must be set before calling.
     */
    public DramaInfo getDramaInfo(int position) {
        if (position < 0 || position >= dramaInfoList.size()) {
            return null;
        }
        return dramaInfoList.get(position);
    }

    public List<DramaInfo> getDramaInfoList() {
        return dramaInfoList;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getLastPlayEpisodeSrtUrl() {
        return lastPlayEpisodeSrtUrl;
    }

    public String getLastPlayEpisodeUrl() {
        return lastPlayEpisodeUrl;
    }

    public Set<Integer> getLikeList() {
        return likeList;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public Long getLikeNum(int index) {
        // A missing map and a missing key both give 0, so an episode with no entry reads as 0
        // likes; the result is a boxed Long.
        if (likeNumberMap != null && likeNumberMap.containsKey(index)) {
            return likeNumberMap.get(index);
        }
        return 0L;
    }

    public HashMap<Integer, Long> getLikeNumberMap() {
        return likeNumberMap;
    }

    public int getLockStartIndex() {
        // A stored value of 0 or below means unset and falls back to the app-wide value from
        // DramaConfigManager; for example 0 returns the configured number, while 5 returns 5.
        return lockStartIndex <= 0 ? DramaConfigManager.getInstance().getLockStartNum() : lockStartIndex;
    }

    public int getRank() {
        return rank;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    /**
     * 关联视频字幕
     */
    public String getSrtUrl() {
        return srtUrl;
    }

    /**
     * 已完结
     */
    public int getStatus() {
        // This value comes from no field: every instance reports STATUS_DRAMA_FINISHED, whatever
        // total or the episode list hold.
        return STATUS_DRAMA_FINISHED;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    /**
     * 视频总时长
     */
    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getWatchNum() {
        return watchNum;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isLike(int index) {
        // When likeList was never set, this returns false instead of failing.
        return likeList != null && likeList.contains(index);
    }

    /**
     * 点赞添加1
     */
    public void likeNumAddOne(int index) {
        // Reads through getLikeNum, so an absent entry counts as 0 and becomes 1; setLikeNum
        // creates the map if needed; the likeNum total and likeList stay unchanged.
        setLikeNum(index, getLikeNum(index) + 1);
    }

    /**
     * 点赞减少1
     */
    public void likeNumReduceOne(int index) {
        // Follows the same path as likeNumAddOne with no floor, so 0 becomes -1.
        setLikeNum(index, getLikeNum(index) - 1);
    }

    public void setBottomPercent(String bottomPercent) {
        this.bottomPercent = bottomPercent;
    }

    public void setCollect(boolean collected) {
        collect = collected;
    }

    public void setCollectNum(long collectNumber) {
        collectNum = collectNumber;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDramaInfoList(List<DramaInfo> dramaInfoList) {
        this.dramaInfoList = dramaInfoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLastPlayEpisodeSrtUrl(String lastPlayEpisodeSrtUrl) {
        this.lastPlayEpisodeSrtUrl = lastPlayEpisodeSrtUrl;
    }

    public void setLastPlayEpisodeUrl(String lastPlayEpisodeUrl) {
        this.lastPlayEpisodeUrl = lastPlayEpisodeUrl;
    }

    public void setLike(int index, boolean like) {
        if (likeList == null) {
            // The set is created lazily, so setLike works on an instance whose set was never
            // assigned.
            likeList = new HashSet<>();
        }
        if (like) {
            likeList.add(index);
        } else {
            // index is boxed to Integer, and Set.remove(Object) removes by value; if likeList were
            // changed to a List, this call would remove by position instead.
            likeList.remove(index);
        }
    }

    public void setLikeList(Set<Integer> likeList) {
        this.likeList = likeList;
    }

    /**
     * Sets the drama-wide total. A call with a single int argument widens to long and lands here,
     * not in the per-index overload.
     */
    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public void setLikeNum(int index, long likeNumber) {
        if (likeNumberMap == null) {
            likeNumberMap = new HashMap<>();
        }
        // Overwrites any earlier count stored for that index.
        likeNumberMap.put(index, likeNumber);
    }

    public void setLikeNumberMap(HashMap<Integer, Long> likeNumberMap) {
        this.likeNumberMap = likeNumberMap;
    }

    public void setLockStartIndex(int lockStartIndex) {
        this.lockStartIndex = lockStartIndex;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setSrtUrl(String srtUrl) {
        this.srtUrl = srtUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWatchNum(long watchNum) {
        this.watchNum = watchNum;
    }

    @Override
    public String toString() {
        // Shows only id, title, index and videoDuration.
        return "id = " + id + ",title = " + title + ",index = " + index + ",videoDuration = " + videoDuration;
    }

    public void updateInfoByObserver(DramaInfo info) {
        // A null source leaves this instance unchanged.
        if (info == null) {
            return;
        }
        // Only user-state fields are copied; id, title, coverImage, videoUrl, srtUrl, total, rank
        // and the episode list keep their own values.
        index = info.index;
        lockStartIndex = info.lockStartIndex;
        watchNum = info.watchNum;
        collect = info.isCollect();
        collectNum = info.collectNum;
        likeNum = info.likeNum;
        // The map and the set are shared by reference, not copied, so a later setLike or
        // setLikeNum on either object shows on both.
        likeNumberMap = info.likeNumberMap;
        likeList = info.likeList;
        lastPlayEpisodeUrl = info.lastPlayEpisodeUrl;
        lastPlayEpisodeSrtUrl = info.lastPlayEpisodeSrtUrl;
    }
}
