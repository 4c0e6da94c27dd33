package com.alvavia.cointrade.bean;

import java.util.ArrayList;

/**
 * Weather of one city as MainActivity.parseWeather fills it.
 */
public class WeatherMessage {
    private String city;
    private String cityId;
    private String pressure;
    private String updateTime;
    private String date;
    private String weatherText;
    private String windInfo;
    private String humidity;
    private EverydayWeatherMessage today;
    private String airQuality;
    private String sunset;
    private String sunrise;
    private ArrayList<EverydayWeatherMessage> forecasts;
    private String lunarDate;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public String getWindInfo() {
        return windInfo;
    }

    public void setWindInfo(String windInfo) {
        this.windInfo = windInfo;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public EverydayWeatherMessage getToday() {
        return today;
    }

    public void setToday(EverydayWeatherMessage today) {
        this.today = today;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public ArrayList<EverydayWeatherMessage> getForecasts() {
        return forecasts;
    }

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
        private String airIndex;
        private String day;
        private String windPower;
        private String windDirection;
        private String weatherDay;
        private String uvIndex;
        private String tempHigh;
        private String tempLow;
        private String date;
        private String week;
        private String sunriseTime;
        private String sunsetTime;

        public String getAirIndex() {
            return airIndex;
        }

        public void setAirIndex(String airIndex) {
            this.airIndex = airIndex;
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

        public String getWeatherDay() {
            return weatherDay;
        }

        public void setWeatherDay(String weatherDay) {
            this.weatherDay = weatherDay;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public void setUvIndex(String uvIndex) {
            this.uvIndex = uvIndex;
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
