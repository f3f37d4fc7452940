package com.altevia.bean.travel;

import java.util.List;

/**
 * The cities the server offers, grouped; each city has a numeric id, a name and its lowercase
 * pinyin (used by the city search).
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

        public static class CitiesBean {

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
        }
    }
}
