package com.belledex.data.entity.gift;

import com.belledex.data.entity.GiftItem;

/**
 * The gift that was sent (api sendChatRoomGift), in GiftItem's shape: giftId, giftImage, giftName.
 */
public class SendGiftResult extends GiftItem {
}
