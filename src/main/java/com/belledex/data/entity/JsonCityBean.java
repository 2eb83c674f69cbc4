/*
 * Models one province for a picker built with the pickerview library. getPickerViewText supplies
 * the label, and each CityBean in the city list carries its areas as plain strings. Unlike the API
 * beans it is not Serializable. Its getters return raw fields, so name, city and area can be null.
 */
package com.belledex.data.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province read from assets/province.json:
 * {"name": "...", "city": [{"name": "...", "area": ["..."]}]}.
 */
public class JsonCityBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor names differ from the field: city is read and written through getCityList and
     * setCityList.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The text the province picker shows.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city with its areas.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
