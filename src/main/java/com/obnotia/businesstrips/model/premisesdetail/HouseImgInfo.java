package com.obnotia.businesstrips.model.premisesdetail;

/**
 * 房源图片：与楼盘图片同样的路径、类别（1周边 2室内 3小区 4搜索用 5主图）和描述
 */
public class HouseImgInfo extends PremisesImage {
}
