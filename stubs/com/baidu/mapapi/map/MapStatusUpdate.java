/*
 * Stand-in for the map SDK's camera change (not served; the map is a renderer): the status that
 * BaiduMap.animateMapStatus moves to.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
