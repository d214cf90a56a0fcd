/*
 * Groups one city's id and name with lists of the places inside it: business districts, airports,
 * train and bus stations, areas, subway stations and landmarks. Each list is stored and handed
 * back by reference, so changing a list returned by a getter changes the list held by this city.
 * No list is created by default, so every list getter returns null until its setter has been
 * called.
 */
package com.obnotia.businesstrips.model.basedata;

import com.obnotia.mmh.bean.Bean;

import java.util.List;

/**
 * 城市
 */
public class City extends Bean {
    /**
     * 城市id
     */
    private Integer cityId;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 商圈
     */
    private List<BusinessDistricts> businessDistricts;

    /**
     * 机场
     */
    private List<Airport> airports;

    /**
     * 火车站
     */
    private List<Trans> trains;

    /**
     * 汽车站
     */
    private List<Cars> cars;

    /**
     * 区域
     */
    private List<Area> areas;

    /**
     * 地铁站
     */
    private List<SubwayInfos> subwayInfos;

    /**
     * 地标
     */
    private List<Exhibitions> exhibitions;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the same list that was passed to setBusinessDistricts, or null if it was never set.
     */
    public List<BusinessDistricts> getBusinessDistricts() {
        return businessDistricts;
    }

    public void setBusinessDistricts(List<BusinessDistricts> businessDistricts) {
        this.businessDistricts = businessDistricts;
    }

    public List<Airport> getAirports() {
        return airports;
    }

    public void setAirports(List<Airport> airports) {
        this.airports = airports;
    }

    /**
     * The field is named trains but its elements are Trans; bind or map data through getTrains and
     * setTrains rather than by guessing the element type from the name.
     */
    public List<Trans> getTrains() {
        return trains;
    }

    public void setTrains(List<Trans> trains) {
        this.trains = trains;
    }

    public List<Cars> getCars() {
        return cars;
    }

    public void setCars(List<Cars> cars) {
        this.cars = cars;
    }

    /**
     * Returns the Area objects stored for this city; each carries its own id and name.
     */
    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    public List<SubwayInfos> getSubwayInfos() {
        return subwayInfos;
    }

    public void setSubwayInfos(List<SubwayInfos> subwayInfos) {
        this.subwayInfos = subwayInfos;
    }

    /**
     * Landmarks are kept in the exhibitions list, per the field note, and are null until set.
     */
    public List<Exhibitions> getExhibitions() {
        return exhibitions;
    }

    public void setExhibitions(List<Exhibitions> exhibitions) {
        this.exhibitions = exhibitions;
    }
}
