/*
 * Declares a lock target's contract: position, lock, death and range flags, and a damage callback
 * naming a car.
 */
package com.garlevel.collectables;

import com.garlevel.carracingdriftdeathrace.Car;

public interface IBijliLockListenar {
    int getX();   
    int getY();
    boolean isLock();
    void setIsLock(boolean value);  
    boolean isDie();
    boolean notInRange();
    void setnotInRange(boolean value);
    void healthRemaning(int damage, Car car);
}
