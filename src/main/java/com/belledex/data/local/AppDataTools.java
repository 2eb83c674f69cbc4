/*
 * Turns string-array resources into List<String> values, one static method per array. Each call
 * looks the array up again through App.getContext(), so the application Context must be available.
 * The array is wrapped with Arrays.asList, which gives a fixed-size list: add or remove throws
 * UnsupportedOperationException, while set only changes that call's fresh array, never the
 * resource.
 */
package com.belledex.data.local;

import com.belledex.R;
import com.belledex.app.App;

import java.util.Arrays;
import java.util.List;

public class AppDataTools {

    public static List<String> getProfessionListData() {
        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.profession_array));
    }

    public static List<String> getBloodTypeListData() {
        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.bloodType_array));
    }

    public static List<String> getEmotionalData() {
        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.emotional_array));
    }

    public static List<String> getConstellationData() {
        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.constellation));
    }

    public static List<String> getOftenPlacesData() {
        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.places_often));
    }

    public static List<String> getCharacterData() {

        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.character));
    }

    /**
     * Height and weight entries come back as strings in resource order, so any numeric use needs
     * parsing first.
     */
    public static List<String> getHeightData() {

        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.height));
    }

    public static List<String> getWeightData() {

        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.weight));
    }

    public static List<String> getChatAbilityData() {
        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.chat_ability_array));
    }

    public static List<String> getConversationMoreData() {
        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.conversation_more));
    }

    public static List<String> getHomePageMoreData() {
        return Arrays.asList(App.getContext().getResources().getStringArray(R.array.homepage_more));
    }
}
