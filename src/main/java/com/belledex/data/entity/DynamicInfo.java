/*
 * Holds one page of feed posts as plain serializable beans: a top-level holder with paging
 * counters, a single post and a list of posts, where each post carries its author, address, images
 * and nested reviews, and each review carries two user profiles. Objects are filled through
 * setters and read through getters; no method here computes, validates or links anything. Every
 * String getter and every List getter in the file turns a null field into "" or a new empty
 * ArrayList, while getters of nested beans and of numbers return the stored value as is, so nested
 * objects can come back null and unset numbers read as 0 or false. Field names match the keys in
 * each class's sample comment.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态信息
 */

public class DynamicInfo implements Serializable{

    /**
     * dynamicItemDto : {}
     * lastPageType : 0
     * mustCityQueryStatus : 0
     * totalSize : 0
     * dynamics : []
     */

    private static final long serialVersionUID = 2671769988188422307L;
    /**
     * A single post of the same type as the elements of dynamics, set separately from that list;
     * getDynamicItemDto returns null until it is set.
     */
    private DynamicItemDtoBean dynamicItemDto;
    /**
     * lastPageType and mustCityQueryStatus are int codes stored without any check; when never set
     * they read as 0.
     */
    private int lastPageType;
    private int mustCityQueryStatus;
    /**
     * totalSize is stored as given and is not derived from dynamics, so it can differ from
     * getDynamics().size(), for example 57 here while the list holds 20 posts.
     */
    private int totalSize;//总的数量
    private List<DynamicItemDtoBean> dynamics;

    public DynamicItemDtoBean getDynamicItemDto() {
        return dynamicItemDto;
    }

    public void setDynamicItemDto(DynamicItemDtoBean dynamicItemDto) {
        this.dynamicItemDto = dynamicItemDto;
    }

    public int getLastPageType() {
        return lastPageType;
    }

    public void setLastPageType(int lastPageType) {
        this.lastPageType = lastPageType;
    }

    public int getMustCityQueryStatus() {
        return mustCityQueryStatus;
    }

    public void setMustCityQueryStatus(int mustCityQueryStatus) {
        this.mustCityQueryStatus = mustCityQueryStatus;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns the stored list itself when one is set, so adding or removing items changes this
     * object. When dynamics is null it returns a new empty ArrayList on each call that is not
     * kept, so items added to that result are lost unless it is passed to setDynamics.
     */
    public List<DynamicItemDtoBean> getDynamics() {
        return dynamics == null ? new ArrayList<>() : dynamics;
    }

    /**
     * Stores the reference without copying, and passing null brings back the empty-list fallback
     * of getDynamics. Java serialization of this object only succeeds if the list given is itself
     * serializable, as ArrayList is.
     */
    public void setDynamics(List<DynamicItemDtoBean> dynamics) {
        this.dynamics = dynamics;
    }

    /**
     * One post: text, voice clip, images, counters, author and its reviews. It keeps createdDate
     * as a long but lastModifiedDate as a String, so the two dates cannot be compared without
     * converting one of them.
     */
    public static class DynamicItemDtoBean implements Serializable{

        /**
         * address : {}
         * createdDate : 0
         * customerInfoDto : {}
         * dynamicId : 0
         * dynamicReviews : [{}]
         * dynamicStatus : 0
         * dynamicStatusText :
         * dynamicText :
         * dynamicType : 0
         * followMySelf : true
         * giftCount : 0
         * imgUrl : {}
         * keyWord :
         * keyWordId : 0
         * lastModifiedDate :
         * likeCount : 0
         * likeMySelf : true
         * listenVoiceCount : 0
         * pageViewCount : 0
         * reviewCount : 0
         * shareCount : 0
         * topicId : 0
         * topicTitle :
         * voiceBackgroudImageUrl :
         * voiceTime : 0
         * voiceUrl :
         */

        private static final long serialVersionUID = 2431453420958628066L;
        /**
         * address, customerInfoDto and imgUrl have no fallback, so a caller must null-check each
         * before reading fields such as city, nickName or imgUrls inside it.
         */
        private AddressBean address;
        /**
         * createdDate is a long while lastModifiedDate below is a String; the sample comment
         * likewise shows 0 for one and an empty value for the other.
         */
        private long createdDate;
        private CustomerInfoDtoBean customerInfoDto;
        /**
         * dynamicId identifies the post; each DynamicReviewsBean in dynamicReviews carries its own
         * dynamicId, and nothing here checks that the two match.
         */
        private int dynamicId;
        /**
         * dynamicStatus and dynamicType are int codes stored unchecked; dynamicStatusText is set
         * on its own and is not derived from dynamicStatus, so the two can disagree.
         */
        private int dynamicStatus;//动态状态
        private String dynamicStatusText;
        private String dynamicText;//动态文本
        private int dynamicType;//动态类型
        /**
         * followMySelf and likeMySelf are primitive booleans, so a post where they were never set
         * reads as false rather than unknown.
         */
        private boolean followMySelf;
        /**
         * giftCount, likeCount, listenVoiceCount, pageViewCount, reviewCount and shareCount are
         * plain ints with no bound enforced; a setter call with -1 is stored unchanged.
         */
        private int giftCount;
        private ImgUrlBean imgUrl;//动态图片
        /**
         * keyWord and keyWordId are set independently, as are topicTitle and topicId, so a post
         * can hold an id of 0 alongside non-empty text.
         */
        private String keyWord;//关键字
        private int keyWordId;//关键字id
        private String lastModifiedDate;
        private int likeCount;//点赞数量
        private boolean likeMySelf;
        private int listenVoiceCount;
        private int pageViewCount;
        /**
         * reviewCount is kept apart from dynamicReviews, so it may exceed the list size, for
         * example 12 counted while the list holds 3 reviews.
         */
        private int reviewCount;//评论总数
        private int shareCount;
        private int topicId;
        private String topicTitle;//话题
        private String voiceBackgroudImageUrl;//音频图片
        /**
         * voiceTime is an int whose unit this code does not state; since getVoiceUrl never returns
         * null, a check for a missing clip has to test isEmpty() rather than null.
         */
        private int voiceTime;//声音时间
        private String voiceUrl;//音频地址
        private List<DynamicReviewsBean> dynamicReviews;//动态评论

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        /**
         * Returns null when unset, so getCustomerInfoDto().getNickName() on a post with no author
         * throws NullPointerException.
         */
        public CustomerInfoDtoBean getCustomerInfoDto() {
            return customerInfoDto;
        }

        public void setCustomerInfoDto(CustomerInfoDtoBean customerInfoDto) {
            this.customerInfoDto = customerInfoDto;
        }

        public int getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(int dynamicId) {
            this.dynamicId = dynamicId;
        }

        public int getDynamicStatus() {
            return dynamicStatus;
        }

        public void setDynamicStatus(int dynamicStatus) {
            this.dynamicStatus = dynamicStatus;
        }

        /**
         * Because null becomes "", a caller cannot tell an unset status text from one explicitly
         * set to the empty string.
         */
        public String getDynamicStatusText() {
            return dynamicStatusText == null ? "" : dynamicStatusText;
        }

        public void setDynamicStatusText(String dynamicStatusText) {
            this.dynamicStatusText = dynamicStatusText;
        }

        public String getDynamicText() {
            return dynamicText == null ? "" : dynamicText;
        }

        public void setDynamicText(String dynamicText) {
            this.dynamicText = dynamicText;
        }

        public int getDynamicType() {
            return dynamicType;
        }

        public void setDynamicType(int dynamicType) {
            this.dynamicType = dynamicType;
        }

        public boolean isFollowMySelf() {
            return followMySelf;
        }

        public void setFollowMySelf(boolean followMySelf) {
            this.followMySelf = followMySelf;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public ImgUrlBean getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(ImgUrlBean imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getKeyWord() {
            return keyWord == null ? "" : keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public int getKeyWordId() {
            return keyWordId;
        }

        public void setKeyWordId(int keyWordId) {
            this.keyWordId = keyWordId;
        }

        /**
         * Returns the raw String it was set with; no date parsing happens here, so its format is
         * whatever the filler of the bean supplied.
         */
        public String getLastModifiedDate() {
            return lastModifiedDate == null ? "" : lastModifiedDate;
        }

        public void setLastModifiedDate(String lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isLikeMySelf() {
            return likeMySelf;
        }

        public void setLikeMySelf(boolean likeMySelf) {
            this.likeMySelf = likeMySelf;
        }

        public int getListenVoiceCount() {
            return listenVoiceCount;
        }

        public void setListenVoiceCount(int listenVoiceCount) {
            this.listenVoiceCount = listenVoiceCount;
        }

        public int getPageViewCount() {
            return pageViewCount;
        }

        public void setPageViewCount(int pageViewCount) {
            this.pageViewCount = pageViewCount;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicTitle() {
            return topicTitle == null ? "" : topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getVoiceBackgroudImageUrl() {
            return voiceBackgroudImageUrl == null ? "" : voiceBackgroudImageUrl;
        }

        public void setVoiceBackgroudImageUrl(String voiceBackgroudImageUrl) {
            this.voiceBackgroudImageUrl = voiceBackgroudImageUrl;
        }

        public int getVoiceTime() {
            return voiceTime;
        }

        public void setVoiceTime(int voiceTime) {
            this.voiceTime = voiceTime;
        }

        public String getVoiceUrl() {
            return voiceUrl == null ? "" : voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        /**
         * Behaves like getDynamics: the stored list by reference when set, otherwise a fresh
         * unstored empty list each call.
         */
        public List<DynamicReviewsBean> getDynamicReviews() {
            return dynamicReviews == null ? new ArrayList<>() : dynamicReviews;
        }

        public void setDynamicReviews(List<DynamicReviewsBean> dynamicReviews) {
            this.dynamicReviews = dynamicReviews;
        }

        /**
         * A review nested inside a post. Both createdDate and lastModifiedDate are Strings here,
         * whereas DynamicReviews keeps them as long, so moving data between the two classes needs
         * a conversion.
         */
        public static class DynamicReviewsBean implements Serializable{

            /**
             * createdDate :
             * customerInfo : {}
             * dynamicId : 0
             * interactiveCustomerInfo : {}
             * lastModifiedDate :
             * parentId : 0
             * reviewId : 0
             * reviewText :
             * reviewType : 0
             * reviewVoiceTime : 0
             * reviewVoiceUrl :
             */

            private static final long serialVersionUID = -6938167287422841841L;

            /**
             * Being a String, any ordering of reviews by createdDate compares text, where "9"
             * sorts after "10".
             */
            private String createdDate;
            /**
             * customerInfo and interactiveCustomerInfo use two separate profile classes with
             * identical fields; CustomerInfoBean is also imported by DynamicReviews, so changing
             * it affects that class too.
             */
            private CustomerInfoBean customerInfo;
            private int dynamicId;
            private InteractiveCustomerInfoBean interactiveCustomerInfo;
            private String lastModifiedDate;
            /**
             * parentId is an int stored with no check against any other review's reviewId; when
             * never set it reads as 0.
             */
            private int parentId;
            private int reviewId;//评论id
            private String reviewText;//评论内容
            private int reviewType;//评论类型
            /**
             * reviewVoiceTime and reviewVoiceUrl are set independently, so a nonzero time with an
             * empty url, or the reverse, is accepted.
             */
            private int reviewVoiceTime;//评论音频时间
            private String reviewVoiceUrl;//评论音频地址

            public String getCreatedDate() {
                return createdDate == null ? "" : createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public CustomerInfoBean getCustomerInfo() {
                return customerInfo;
            }

            public void setCustomerInfo(CustomerInfoBean customerInfo) {
                this.customerInfo = customerInfo;
            }

            public int getDynamicId() {
                return dynamicId;
            }

            public void setDynamicId(int dynamicId) {
                this.dynamicId = dynamicId;
            }

            public InteractiveCustomerInfoBean getInteractiveCustomerInfo() {
                return interactiveCustomerInfo;
            }

            public void setInteractiveCustomerInfo(InteractiveCustomerInfoBean interactiveCustomerInfo) {
                this.interactiveCustomerInfo = interactiveCustomerInfo;
            }

            public String getLastModifiedDate() {
                return lastModifiedDate == null ? "" : lastModifiedDate;
            }

            public void setLastModifiedDate(String lastModifiedDate) {
                this.lastModifiedDate = lastModifiedDate;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public int getReviewId() {
                return reviewId;
            }

            public void setReviewId(int reviewId) {
                this.reviewId = reviewId;
            }

            public String getReviewText() {
                return reviewText == null ? "" : reviewText;
            }

            public void setReviewText(String reviewText) {
                this.reviewText = reviewText;
            }

            public int getReviewType() {
                return reviewType;
            }

            public void setReviewType(int reviewType) {
                this.reviewType = reviewType;
            }

            public int getReviewVoiceTime() {
                return reviewVoiceTime;
            }

            public void setReviewVoiceTime(int reviewVoiceTime) {
                this.reviewVoiceTime = reviewVoiceTime;
            }

            public String getReviewVoiceUrl() {
                return reviewVoiceUrl == null ? "" : reviewVoiceUrl;
            }

            public void setReviewVoiceUrl(String reviewVoiceUrl) {
                this.reviewVoiceUrl = reviewVoiceUrl;
            }

            /**
             * Profile with the same eleven fields as CustomerInfoBean but its own ChatThemeBeanXX
             * and AlbumUrlsBeanXX types, so an instance of one class cannot be assigned where the
             * other is expected even when the data matches.
             */
            public static class InteractiveCustomerInfoBean implements Serializable{

                /**
                 * activeTime :
                 * age : 0
                 * albumUrls : {}
                 * birthday :
                 * chatTheme : {}
                 * city :
                 * customerId : 0
                 * nickName :
                 * photo :
                 * sex : 0
                 * videoCollectFees : 0
                 */

                private static final long serialVersionUID = 2901130008890766097L;
                /**
                 * activeTime and birthday are Strings kept without parsing, and age is stored
                 * independently of birthday, so this class does not keep the two consistent.
                 */
                private String activeTime;
                private int age;
                private AlbumUrlsBeanXX albumUrls;
                private String birthday;
                private ChatThemeBeanXX chatTheme;
                private String city;
                /**
                 * customerId is an int here and in CustomerInfoBean but a String in
                 * CustomerInfoDtoBean, so matching a post author against a reviewer needs a
                 * conversion, for example Integer.toString(42) compared with "42".
                 */
                private int customerId;
                private String nickName;
                private String photo;
                private int sex;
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

                /**
                 * Returns null when unset; only the list inside, through
                 * AlbumUrlsBeanXX.getImgUrls, has an empty fallback.
                 */
                public AlbumUrlsBeanXX getAlbumUrls() {
                    return albumUrls;
                }

                public void setAlbumUrls(AlbumUrlsBeanXX albumUrls) {
                    this.albumUrls = albumUrls;
                }

                public String getBirthday() {
                    return birthday == null ? "" : birthday;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public ChatThemeBeanXX getChatTheme() {
                    return chatTheme;
                }

                public void setChatTheme(ChatThemeBeanXX chatTheme) {
                    this.chatTheme = chatTheme;
                }

                public String getCity() {
                    return city == null ? "" : city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public int getCustomerId() {
                    return customerId;
                }

                public void setCustomerId(int customerId) {
                    this.customerId = customerId;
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

                public int getVideoCollectFees() {
                    return videoCollectFees;
                }

                public void setVideoCollectFees(int videoCollectFees) {
                    this.videoCollectFees = videoCollectFees;
                }

                /**
                 * Wraps the theme strings in their own object, matching the nested chatTheme shape
                 * in the sample, so the owner's getChatTheme returns this wrapper or null and the
                 * strings are reached through a second getter.
                 */
                public static class ChatThemeBeanXX implements Serializable{
                    /**
                     * chatTheme : []
                     */

                    private static final long serialVersionUID = 3010110191993957016L;
                    private List<String> chatTheme;

                    public List<String> getChatTheme() {
                        return chatTheme == null ? new ArrayList<>() : chatTheme;
                    }

                    public void setChatTheme(List<String> chatTheme) {
                        this.chatTheme = chatTheme;
                    }
                }

                /**
                 * Same wrapper shape as ChatThemeBeanXX, holding image url strings instead.
                 */
                public static class AlbumUrlsBeanXX implements Serializable{
                    /**
                     * imgUrls : []
                     */

                    private static final long serialVersionUID = 533789444100652213L;
                    private List<String> imgUrls;

                    public List<String> getImgUrls() {
                        return imgUrls == null ? new ArrayList<>() : imgUrls;
                    }

                    public void setImgUrls(List<String> imgUrls) {
                        this.imgUrls = imgUrls;
                    }
                }
            }

            /**
             * Profile of the review's author; DynamicReviews imports this type for its
             * customerInfo, so changing its fields or serialVersionUID alters the serialized form
             * of both classes.
             */
            public static class CustomerInfoBean implements Serializable{

                /**
                 * activeTime :
                 * age : 0
                 * albumUrls : {}
                 * birthday :
                 * chatTheme : {}
                 * city :
                 * customerId : 0
                 * nickName :
                 * photo :
                 * sex : 0
                 * videoCollectFees : 0
                 */

                private static final long serialVersionUID = -2058115487967656885L;
                private String activeTime;
                private int age;
                private AlbumUrlsBeanX albumUrls;
                private String birthday;
                private ChatThemeBeanX chatTheme;
                private String city;
                private int customerId;
                private String nickName;
                private String photo;
                private int sex;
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

                public AlbumUrlsBeanX getAlbumUrls() {
                    return albumUrls;
                }

                public void setAlbumUrls(AlbumUrlsBeanX albumUrls) {
                    this.albumUrls = albumUrls;
                }

                public String getBirthday() {
                    return birthday == null ? "" : birthday;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public ChatThemeBeanX getChatTheme() {
                    return chatTheme;
                }

                public void setChatTheme(ChatThemeBeanX chatTheme) {
                    this.chatTheme = chatTheme;
                }

                public String getCity() {
                    return city == null ? "" : city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public int getCustomerId() {
                    return customerId;
                }

                public void setCustomerId(int customerId) {
                    this.customerId = customerId;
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

                public int getVideoCollectFees() {
                    return videoCollectFees;
                }

                public void setVideoCollectFees(int videoCollectFees) {
                    this.videoCollectFees = videoCollectFees;
                }

                /**
                 * Declares no serialVersionUID, so Java serialization computes one from the class
                 * structure and any change to its members changes that id and breaks reading
                 * earlier serialized data.
                 */
                public static class ChatThemeBeanX implements Serializable{
                    /**
                     * chatTheme : ["string"]
                     */

                    private List<String> chatTheme;

                    public List<String> getChatTheme() {
                        return chatTheme == null ? new ArrayList<>() : chatTheme;
                    }

                    public void setChatTheme(List<String> chatTheme) {
                        this.chatTheme = chatTheme;
                    }
                }

                /**
                 * Like ChatThemeBeanX, has no explicit serialVersionUID, so its id follows its
                 * structure.
                 */
                public static class AlbumUrlsBeanX implements Serializable{
                    /**
                     * imgUrls : ["string"]
                     */

                    private List<String> imgUrls;

                    public List<String> getImgUrls() {
                        return imgUrls == null ? new ArrayList<>() : imgUrls;
                    }

                    public void setImgUrls(List<String> imgUrls) {
                        this.imgUrls = imgUrls;
                    }
                }
            }
        }

        /**
         * Post images wrapped one level deep: urls are reached as getImgUrl().getImgUrls(), where
         * the first call can return null and the second cannot.
         */
        public static class ImgUrlBean implements Serializable{

            /**
             * imgUrls : ["string"]
             */

            private static final long serialVersionUID = -2549757986693935037L;
            private List<String> imgUrls;

            public List<String> getImgUrls() {
                return imgUrls == null ? new ArrayList<>() : imgUrls;
            }

            public void setImgUrls(List<String> imgUrls) {
                this.imgUrls = imgUrls;
            }
        }

        /**
         * Post author's profile; it differs from the two review profiles only in customerId being
         * a String, matching the empty value in its sample.
         */
        public static class CustomerInfoDtoBean implements Serializable{

            /**
             * activeTime :
             * age : 0
             * albumUrls : {}
             * birthday :
             * chatTheme : {}
             * city :
             * customerId :
             * nickName :
             * photo :
             * sex : 0
             * videoCollectFees : 0
             */

            private static final long serialVersionUID = 6072191154024786321L;
            private String activeTime;
            private int age;
            private AlbumUrlsBean albumUrls;
            private String birthday;
            private ChatThemeBean chatTheme;
            private String city;
            private String customerId;
            private String nickName;
            private String photo;
            private int sex;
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
             * Turns a null id into "", so an author with no id reads as empty text rather than as
             * 0 like the review profiles.
             */
            public String getCustomerId() {
                return customerId == null ? "" : customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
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

            public int getVideoCollectFees() {
                return videoCollectFees;
            }

            public void setVideoCollectFees(int videoCollectFees) {
                this.videoCollectFees = videoCollectFees;
            }

            public static class ChatThemeBean implements Serializable{
                /**
                 * chatTheme : []
                 */

                private static final long serialVersionUID = -1348879363470304978L;
                private List<String> chatTheme;

                public List<String> getChatTheme() {
                    return chatTheme == null ? new ArrayList<>() : chatTheme;
                }

                public void setChatTheme(List<String> chatTheme) {
                    this.chatTheme = chatTheme;
                }
            }

            /**
             * Has no explicit serialVersionUID, unlike its sibling ChatThemeBean, so its
             * serialized id follows its structure.
             */
            public static class AlbumUrlsBean implements Serializable{
                /**
                 * imgUrls : []
                 */

                private List<String> imgUrls;

                public List<String> getImgUrls() {
                    return imgUrls == null ? new ArrayList<>() : imgUrls;
                }

                public void setImgUrls(List<String> imgUrls) {
                    this.imgUrls = imgUrls;
                }
            }
        }

        /**
         * Post location as two free-text parts; since both getters return "", concatenating an
         * unset city and province yields "" rather than "nullnull".
         */
        public static class AddressBean implements Serializable{

            /**
             * A fixed id keeps earlier serialized AddressBean data readable after compatible
             * edits; changing this number makes loading such data fail.
             */
            private static final long serialVersionUID = 1622250461165113310L;

            /**
             * city :
             * province :
             */

            private String city;
            private String province;

            public String getCity() {
                return city == null ? "" : city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getProvince() {
                return province == null ? "" : province;
            }

            public void setProvince(String province) {
                this.province = province;
            }
        }
    }
}
