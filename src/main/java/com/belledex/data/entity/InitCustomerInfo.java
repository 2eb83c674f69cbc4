package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, together with its nested beans.
 */
public class InitCustomerInfo implements Serializable {
    private static final long serialVersionUID = 717143274621972709L;

    private AlbumUrlsBean albumUrls;
    /**
     * Both nested beans can be null; their getters return the stored reference as it is.
     */
    private AnchorBaseInfoDtoBean anchorBaseInfoDto;

    private String birthday;
    private ChatThemeListBean chatThemeList;
    private String city;
    /**
     * Paired with editCustomerInfoMsg. The boolean defaults to false, and the message getter
     * returns an empty string when unset.
     */
    private boolean editCustomerInfo;
    private String editCustomerInfoMsg;
    private String headUrl;
    private String job;
    private String nickName;
    private String signature;

    public AlbumUrlsBean getAlbumUrls() {
        return albumUrls;
    }

    public void setAlbumUrls(AlbumUrlsBean albumUrls) {
        this.albumUrls = albumUrls;
    }

    public AnchorBaseInfoDtoBean getAnchorBaseInfoDto() {
        return anchorBaseInfoDto;
    }

    public void setAnchorBaseInfoDto(AnchorBaseInfoDtoBean anchorBaseInfoDto) {
        this.anchorBaseInfoDto = anchorBaseInfoDto;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public ChatThemeListBean getChatThemeList() {
        return chatThemeList;
    }

    public void setChatThemeList(ChatThemeListBean chatThemeList) {
        this.chatThemeList = chatThemeList;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isEditCustomerInfo() {
        return editCustomerInfo;
    }

    public void setEditCustomerInfo(boolean editCustomerInfo) {
        this.editCustomerInfo = editCustomerInfo;
    }

    public String getEditCustomerInfoMsg() {
        return editCustomerInfoMsg == null ? "" : editCustomerInfoMsg;
    }

    public void setEditCustomerInfoMsg(String editCustomerInfoMsg) {
        this.editCustomerInfoMsg = editCustomerInfoMsg;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getJob() {
        return job == null ? "" : job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        // The only getter here with a non-empty fallback: a null signature reads back as fixed
        // placeholder text, while an empty string that was set explicitly is returned unchanged.
        return signature == null ? "这个人太懒了,什么也没留下..." : signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Wraps the album image address list; getImgUrls returns null when unset, so callers must
     * check it before iterating.
     */
    public static class AlbumUrlsBean implements Serializable {
        private List<String> imgUrls;

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }
    }

    public static class AnchorBaseInfoDtoBean implements Serializable {
        /**
         * Blood type, constellation and emotion status are int codes that default to 0; the code
         * here does not map them to names.
         */
        private int bloodType;
        private String character;
        private int constellationType;

        private int emotionStatus;
        /**
         * Height and weight are strings, not numbers, so no unit conversion or range check happens
         * here; null reads back as empty.
         */
        private String height;
        private String oftenGoArea;
        private String weight;

        public int getBloodType() {
            return bloodType;
        }

        public void setBloodType(int bloodType) {
            this.bloodType = bloodType;
        }

        public String getCharacter() {
            return character == null ? "" : character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public int getConstellationType() {
            return constellationType;
        }

        public void setConstellationType(int constellationType) {
            this.constellationType = constellationType;
        }

        public int getEmotionStatus() {
            return emotionStatus;
        }

        public void setEmotionStatus(int emotionStatus) {
            this.emotionStatus = emotionStatus;
        }

        public String getHeight() {
            return height == null ? "" : height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getOftenGoArea() {
            return oftenGoArea == null ? "" : oftenGoArea;
        }

        public void setOftenGoArea(String oftenGoArea) {
            this.oftenGoArea = oftenGoArea;
        }

        public String getWeight() {
            return weight == null ? "" : weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * Unlike HomeData's list getter, getChatTheme gives no empty-list default and can return null.
     */
    public static class ChatThemeListBean implements Serializable {
        private List<String> chatTheme;

        public List<String> getChatTheme() {
            return chatTheme;
        }

        public void setChatTheme(List<String> chatTheme) {
            this.chatTheme = chatTheme;
        }
    }
}
