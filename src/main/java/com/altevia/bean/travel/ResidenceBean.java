package com.altevia.bean.travel;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * The cities the server offers, grouped; each city has a numeric id, a name and its lowercase
 * pinyin (used by the city search). Cities are indexed by name; the index list sets the pinyin.
 */
public class ResidenceBean {

    private List<CityInfosBean> cityInfos;

    public List<CityInfosBean> getCityInfos() {
        return cityInfos;
    }

    public static class CityInfosBean {

        private List<CitiesBean> cities;

        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean implements IndexableEntity {

            private String id;
            private String name;
            private String pinyin;

            public CitiesBean() {
            }

            public CitiesBean(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPinyin() {
                return pinyin;
            }

            @Override
            public String getFieldIndexBy() {
                return name;
            }

            @Override
            public void setFieldIndexBy(String indexField) {
                name = indexField;
            }

            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }
}
