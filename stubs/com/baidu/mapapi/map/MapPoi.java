/*
 * Stand-in for the map SDK's tapped point of interest (not served; the map is a renderer): the
 * stand-in map draws no points of interest, so it has nothing to carry.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
