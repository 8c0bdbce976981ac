package com.veldezo.entity;

/**
 * 游戏角色信息。本SDK不上报角色数据，故不读取任何字段。
 */
public class GameRoleInfo {
}
