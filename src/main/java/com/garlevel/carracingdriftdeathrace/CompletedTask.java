/*
 * Holds three ints set by the constructor and read back through getters; the constructor takes
 * targetType before target, the reverse of the field order.
 */
package com.garlevel.carracingdriftdeathrace;

public class CompletedTask extends Info {
    int target;
    int targetType;
    int weaponType;

    public CompletedTask(int targetType,int target,int weaponType) {
        this.target = target;
        this.targetType=targetType;
        this.weaponType=weaponType;

    }

    public int getTarget() {
        return target;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getWeaponType() {
        return weaponType;
    }
}
