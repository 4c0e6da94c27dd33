/*
 * Data holder for one weather result: scalar readings as strings, plus a today entry and a
 * forecast list of the nested per-day type. All values are kept as text, so numbers such as
 * humidity or pm25 must be parsed by whoever does arithmetic on them. The outer class and the
 * nested one each carry their own tempHigh, tempLow and weatherType, and setting one copy leaves
 * the other untouched.
 */
package com.alvavia.cointrade.bean;

import java.util.ArrayList;

/**
 * Weather of one date as MainActivity.parseWeather fills it.
 */
public class WeatherMessage {
    /**
     * The message's own date, separate from the date of each per-day entry.
     */
    private String date;
    private String parentCity;
    private String updateTime;
    private String humidity;
    private String pm25;
    private String quality;
    private String temperature;
    private String coldAdvice;
    /**
     * Same per-day type as the forecast entries, but a separate reference; nothing here keeps it
     * equal to any entry of forecasts.
     */
    private EverydayWeatherMessage today;
    private String tempHigh;
    private String tempLow;
    private String weatherType;
    /**
     * The element type is what WeatherPagerAdapter pages through, one WeatherDayFragment per
     * element.
     */
    private ArrayList<EverydayWeatherMessage> forecasts;
    private String lunarDate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getParentCity() {
        return parentCity;
    }

    public void setParentCity(String parentCity) {
        this.parentCity = parentCity;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getColdAdvice() {
        return coldAdvice;
    }

    public void setColdAdvice(String coldAdvice) {
        this.coldAdvice = coldAdvice;
    }

    public EverydayWeatherMessage getToday() {
        return today;
    }

    public void setToday(EverydayWeatherMessage today) {
        this.today = today;
    }

    public String getTempHigh() {
        return tempHigh;
    }

    public void setTempHigh(String tempHigh) {
        this.tempHigh = tempHigh;
    }

    public String getTempLow() {
        return tempLow;
    }

    public void setTempLow(String tempLow) {
        this.tempLow = tempLow;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show in this message.
     */
    public ArrayList<EverydayWeatherMessage> getForecasts() {
        return forecasts;
    }

    /**
     * Stores the caller's list by reference; null is stored as given and later read back as null.
     */
    public void setForecasts(ArrayList<EverydayWeatherMessage> forecasts) {
        this.forecasts = forecasts;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    /**
     * One day of the forecast (yesterday included).
     */
    public class EverydayWeatherMessage {
        /**
         * Non-static inner class: each instance is made through an existing WeatherMessage, as
         * message.new EverydayWeatherMessage(), and keeps a hidden reference to it. Every field is
         * a string that stays null until set.
         */
        private String aqi;
        private String day;
        private String windPower;
        private String windDirection;
        private String weatherType;
        private String notice;
        private String tempHigh;
        private String tempLow;
        /**
         * WeatherPagerAdapter parses this as yyyy-MM-dd for the tab title; a string that fails to
         * parse leaves the title as the week alone.
         */
        private String date;
        /**
         * Placed before the dash of the tab title, and used alone when the date does not parse.
         */
        private String week;
        /**
         * Kept as text; SunRiseAndDownChartView takes hours and minutes as ints, so these must be
         * split into numbers before they are drawn.
         */
        private String sunriseTime;
        private String sunsetTime;

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWindPower() {
            return windPower;
        }

        public void setWindPower(String windPower) {
            this.windPower = windPower;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public void setWindDirection(String windDirection) {
            this.windDirection = windDirection;
        }

        public String getWeatherType() {
            return weatherType;
        }

        public void setWeatherType(String weatherType) {
            this.weatherType = weatherType;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getTempHigh() {
            return tempHigh;
        }

        public void setTempHigh(String tempHigh) {
            this.tempHigh = tempHigh;
        }

        public String getTempLow() {
            return tempLow;
        }

        public void setTempLow(String tempLow) {
            this.tempLow = tempLow;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getSunriseTime() {
            return sunriseTime;
        }

        public void setSunriseTime(String sunriseTime) {
            this.sunriseTime = sunriseTime;
        }

        public String getSunsetTime() {
            return sunsetTime;
        }

        public void setSunsetTime(String sunsetTime) {
            this.sunsetTime = sunsetTime;
        }
    }
}
