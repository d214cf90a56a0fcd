package com.obnotia.businesstrips.model.premisesdetail;

import com.obnotia.mmh.bean.Bean;

import java.io.Serializable;

/**
 * 周边交通
 */
public class TrafficInfo extends Bean implements Serializable {
}
