/*
 * Holds a page of video call records as plain mutable data: an int page marker plus a list of call
 * entries. Each entry carries a profile object that itself nests album image URLs, extra profile
 * attributes and a list of chat topics. Every level implements Serializable, so the whole tree can
 * travel as one object. Setters store exactly what they are given, including null. Every String
 * getter turns null into "" except those of AnchorBaseInfoDtoBean, while List and nested-object
 * getters return null as stored, so callers walking the tree must null-check each object step.
 */
package com.belledex.data.entity.video;

import java.io.Serializable;
import java.util.List;

public class VideoRecordBean implements Serializable {

    /**
     * Fixed stream identity for the outer class, so a compatible change to it does not by itself
     * stop older serialized forms from being read; the nested classes declare no such field and
     * use the value the runtime derives from their structure.
     */
    private static final long serialVersionUID = -2189432089514926076L;

    /**
     * Plain int that defaults to 0 when never set; this class gives its values no meaning and
     * enforces no range.
     */
    private int lastPageType;

    /**
     * May be null, empty or populated; the getter hands back this same reference rather than a
     * copy, so edits through it change this bean.
     */
    private List<VideoCallRecordListBean> videoCallRecordList;

    public int getLastPageType() {
        return lastPageType;
    }

    public void setLastPageType(int lastPageType) {
        this.lastPageType = lastPageType;
    }

    public List<VideoCallRecordListBean> getVideoCallRecordList() {
        return videoCallRecordList;
    }

    public void setVideoCallRecordList(List<VideoCallRecordListBean> videoCallRecordList) {
        this.videoCallRecordList = videoCallRecordList;
    }

    /**
     * Nested types are Serializable, so a VideoRecordBean with a non-empty list can be
     * serialized.
     */
    public static class VideoCallRecordListBean implements Serializable {

        /**
         * The int fields here default to 0 when absent, so a zero duration, id or type cannot be
         * told apart from a missing one.
         */
        private int callDuration;
        private String createTime;
        /**
         * Null when no profile was set; unlike the String fields it gets no fallback, so check it
         * before calling into it.
         */
        private CustomerCommonViewDtoBean customerCommonViewDto;
        private int id;
        private String sessionNo;
        private String status;
        private int type;

        public int getCallDuration() {
            return callDuration;
        }

        public void setCallDuration(int callDuration) {
            this.callDuration = callDuration;
        }

        /**
         * Maps a null field to "" so callers can show or compare it without a null check; the
         * field itself can still hold null, since the setter does not filter.
         */
        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public CustomerCommonViewDtoBean getCustomerCommonViewDto() {
            return customerCommonViewDto;
        }

        public void setCustomerCommonViewDto(CustomerCommonViewDtoBean customerCommonViewDto) {
            this.customerCommonViewDto = customerCommonViewDto;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSessionNo() {
            return sessionNo == null ? "" : sessionNo;
        }

        public void setSessionNo(String sessionNo) {
            this.sessionNo = sessionNo;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Profile data attached to one call record; its ints (age, sex, videoCollectFees) default
         * to 0 and its three object fields may each be null.
         */
        public static class CustomerCommonViewDtoBean implements Serializable {

            private String activeTime;
            private int age;
            /**
             * Reaching the images takes two null checks, first getAlbumUrls() and then
             * getImgUrls(), because the list sits inside a wrapper object.
             */
            private AlbumUrlsBean albumUrls;
            private AnchorBaseInfoDtoBean anchorBaseInfoDto;
            private String birthday;
            /**
             * Wrapped the same way as the album: the topics list sits one level down, in a field
             * that reuses the name chatTheme.
             */
            private ChatThemeBean chatTheme;
            private String city;
            private String customerId;
            private String job;
            private String nickName;
            private String photo;
            private int sex;
            private String signature;
            private int videoCollectFees;

            public String getActiveTime() {
                return activeTime == null ? "" : activeTime;
            }

            public void setActiveTime(String activeTime) {
                this.activeTime = activeTime;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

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

            public ChatThemeBean getChatTheme() {
                return chatTheme;
            }

            public void setChatTheme(ChatThemeBean chatTheme) {
                this.chatTheme = chatTheme;
            }

            public String getCity() {
                return city == null ? "" : city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            /**
             * Comes back as "" rather than null, so an empty string is what a missing id looks
             * like to callers.
             */
            public String getCustomerId() {
                return customerId == null ? "" : customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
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

            public String getPhoto() {
                return photo == null ? "" : photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getSignature() {
                return signature == null ? "" : signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public int getVideoCollectFees() {
                return videoCollectFees;
            }

            public void setVideoCollectFees(int videoCollectFees) {
                this.videoCollectFees = videoCollectFees;
            }

            /**
             * Same shape as ChatThemeBean: one list of image URL strings, returned by reference
             * and possibly null.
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

            /**
             * Extra profile attributes held as int codes and free text; the ints default to 0, and
             * unlike every other String getter in this file, getCharacter and getOftenGoArea
             * return null unchanged.
             */
            public static class AnchorBaseInfoDtoBean implements Serializable {

                private int bloodType;
                private String character;
                private int constellationType;
                private int emotionStatus;
                private int height;
                private String oftenGoArea;
                private int weight;

                public int getBloodType() {
                    return bloodType;
                }

                public void setBloodType(int bloodType) {
                    this.bloodType = bloodType;
                }

                public String getCharacter() {
                    return character;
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

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public String getOftenGoArea() {
                    return oftenGoArea;
                }

                public void setOftenGoArea(String oftenGoArea) {
                    this.oftenGoArea = oftenGoArea;
                }

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
                }
            }

            /**
             * Wrapper whose single list may be null even when the wrapper itself is present.
             */
            public static class ChatThemeBean implements Serializable {
                private List<String> chatTheme;

                public List<String> getChatTheme() {
                    return chatTheme;
                }

                public void setChatTheme(List<String> chatTheme) {
                    this.chatTheme = chatTheme;
                }
            }
        }
    }
}
