/*
 * Keeps the pickups on the track and the short effects shown when one is collected. Pickups are
 * created from numeric type codes through addWeapon, advanced each frame by updateWeapons, and
 * taken off through removeWeaopon. removeWeaopon posts a job that puts back a pickup of another
 * allowed type, either at the same spot or, in a death race, at a slot chosen by LevelCreator.
 * Collection effects live in a static list that all instances share; addCollectionEffect adds to
 * it and paintEffects draws it.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.customControls.LevelControl;
import com.garlevel.customControls.SelectedMap;
import com.garlevel.levels.LevelCreator;
import com.garlevel.util.GameActivity;

import java.util.Vector;

public class WeaponGenerator {

	/**
	 * Pickups currently on the track, held as Weapon objects. enbaleRemovedWeapon counts the
	 * copies of each id in this list when it chooses a replacement.
	 */
	Vector weapons = new Vector();
	/**
	 * Static, so every generator and every caller of addCollectionEffect share one list.
	 * resetWeaoponGenerator clears it together with the pickups.
	 */
	public static Vector collectionEffects = new Vector();

	public Vector getWeapons() {
		return weapons;
	}

	/**
	 * Empties both lists. The isEmpty checks only skip work, since clearing an empty Vector
	 * changes nothing.
	 */
	public void resetWeaoponGenerator() {
		if (!weapons.isEmpty()) {
			weapons.removeAllElements();
		}
		if (!collectionEffects.isEmpty()) {
			collectionEffects.removeAllElements();
		}
	}

	/**
	 * Queues an effect at x, y, which each later paintEffects call draws.
	 */
	public static void addCollectionEffect(int x, int y) {
		collectionEffects.addElement(new WeaponCollectionEffect(x, y));
	}

	/**
	 * Maps a type code to its pickup class and appends the pickup at x, y. A code with no case,
	 * such as 0 or 11, adds nothing.
	 */
	public void addWeapon(int type, int x, int y) {
		switch (type) {
		case 1:
			weapons.addElement(new GuidedMissle(type, x, y));
			break;
		case 2:
			weapons.addElement(new Cutter(type, x, y));
			break;
		case 6:
			weapons.addElement(new Bomb(type, x, y));
			break;
		case 3:
			weapons.addElement(new EMP(type, x, y));
			break;
		case 5:
			weapons.addElement(new ElectricShock(type, x, y));
			break;
		case 12:
			weapons.addElement(new Barrel(type, x, y));
			break;
		case 10:
			weapons.addElement(new Missile(type, x, y));
			break;
		case 9:
			weapons.addElement(new Nitro(type, x, y));
			break;
		case 8:
			weapons.addElement(new Repair(type, x, y));
			break;
		case 7:
			weapons.addElement(new Shield(type, x, y));
			break;
		case 4:
			weapons.addElement(new Oil(type, x, y));
			break;
		}
	}
	
	/**
	 * The same as the overload above, except that the slot number is passed on.
	 */
	public void addWeapon(int type, int x, int y, int slotNo) {
		// For death-race pickups, enbaleRemovedWeapon later reads this slot back with
		// getSlotOcupiedForDeathRace and uses it to index LevelCreator.deathRaceSlots and
		// deathRaceWeaponsXY, so slotNo must lie inside those arrays.
		switch (type) {
		case 1:
			weapons.addElement(new GuidedMissle(type, x, y, slotNo));
			break;
		case 2:
			weapons.addElement(new Cutter(type, x, y, slotNo));
			break;
		case 6:
			weapons.addElement(new Bomb(type, x, y, slotNo));
			break;
		case 3:
			weapons.addElement(new EMP(type, x, y, slotNo));
			break;
		case 5:
			weapons.addElement(new ElectricShock(type, x, y, slotNo));
			break;
		case 12:
			weapons.addElement(new Barrel(type, x, y, slotNo));
			break;
		case 10:
			weapons.addElement(new Missile(type, x, y, slotNo));
			// Missile's fourth argument is its angle, so the slot is set apart.
			((Weapon) weapons.lastElement()).setSlotOcupiedForDeathRace(slotNo);
			break;
		case 9:
			weapons.addElement(new Nitro(type, x, y, slotNo));
			break;
		case 8:
			weapons.addElement(new Repair(type, x, y, slotNo));
			break;
		case 7:
			weapons.addElement(new Shield(type, x, y, slotNo));
			break;
		case 4:
			weapons.addElement(new Oil(type, x, y, slotNo));
			break;
		}
	}

	public void paintEffects(Canvas canvas, Paint paint) {
		// size() is read again on each pass because effects can leave the list while they are
		// being painted.
		for (int di = 0; di < collectionEffects.size(); di++) {
			WeaponCollectionEffect weaponCollectionEffect = (WeaponCollectionEffect) collectionEffects
					.elementAt(di);
			weaponCollectionEffect.paintEffect(canvas, paint);
			// An effect that ended has removed itself, and the next one has moved into its index.
			if (!collectionEffects.contains(weaponCollectionEffect)) {
				di--;
			}
		}
	}

	public void updateWeapons(Engine engine) {
		// Each pickup gets one update per call, in list order, with the engine passed in.
		for (int di = 0; di < weapons.size(); di++) {
			Weapon weapon = (Weapon) weapons.elementAt(di);
			weapon.updateWeaopn(engine);
		}
	}

	/**
	 * The pickup leaves the list at once, but its replacement is built in a Runnable posted to
	 * GameActivity's handler. The replacement therefore appears only when that handler runs the
	 * job, after the current call has returned.
	 */
	public void removeWeaopon(final Weapon weapon) {
		weapons.removeElement(weapon);
		GameActivity.getHandler().post(new Runnable() {
			@Override
			public void run() {
				enbaleRemovedWeapon(weapon);
			}
		});
	}

	/**
	 * Scratch state for enbaleRemovedWeapon, kept in fields and overwritten on each call. Nothing
	 * else in this class reads it.
	 */
	int newWeaponIndex, numberOfWeapon = 0;
	int newWeaponsCanBeGenerated[][];
	boolean searchDone = false;
	int slot;
	/**
	 * Picks a replacement for a pickup that was just removed. A slot of -1 marks a pickup outside
	 * the death-race slots, and it is replaced at the same spot. Any other slot takes the
	 * death-race path, where the new pickup gets a fresh slot and that slot's coordinates.
	 */
	private void enbaleRemovedWeapon(Weapon removedWeapon) {
		// Starts from the removed pickup's own id, so if no allowed type qualifies, the same type
		// is put back.
		newWeaponIndex = removedWeapon.getId();
		slot = removedWeapon.getSlotOcupiedForDeathRace();
		if(slot == -1) {
			// Allowed type ids for the current map and level, as rows of ids that are scanned in
			// order.
			newWeaponsCanBeGenerated = LevelCreator.weaponsToBeGenerated(
					SelectedMap.selectedMap, LevelControl.selectedLevel);

			numberOfWeapon = 0;

			searchDone = false;

			// pick the first allowed weapon, other than the removed one, with fewer than two copies present
			for (int i = 0; i < newWeaponsCanBeGenerated.length; i++) {
				for (int j = 0; j < newWeaponsCanBeGenerated[i].length; j++) {
					if (newWeaponsCanBeGenerated[i][j] != removedWeapon.getId()) {
						numberOfWeapon = 0;
						for (int k = 0; k < weapons.size(); k++) {
							if (((Weapon) weapons.elementAt(k)).getId() == newWeaponsCanBeGenerated[i][j]) {
								++numberOfWeapon;
							}
						}
						// The count leaves out the removed pickup, which has already left the
						// list. Example: removed id 4, rows {{4, 1}, {2}}, and two id-1 pickups
						// present. Id 4 is skipped as the removed one, id 1 has a count of 2, so
						// id 2, with a count of 0, is chosen.
						if (numberOfWeapon < 2) {
							newWeaponIndex = newWeaponsCanBeGenerated[i][j];
							searchDone = true;
						}
					}
					// Both breaks are needed to stop the outer loop once a type is found; without
					// them, a later id that qualifies would overwrite the choice.
					if (searchDone)
						break;
				}
				if (searchDone)
					break;
			}

			// Builds the pickup at the coordinates from getOrigional_X and getOrigional_Y of the
			// removed pickup and passes on its slot of -1. An id with no case adds nothing.
			switch (newWeaponIndex) {

			case 1:
			
				weapons.addElement(new GuidedMissle(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			case 2:
			
				weapons.addElement(new Cutter(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			case 6:
			
				weapons.addElement(new Bomb(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			case 3:
			
				weapons.addElement(new EMP(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			case 5:
			
				weapons.addElement(new ElectricShock(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			case 12:
			
				weapons.addElement(new Barrel(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			case 10:
			
				// Missile's fourth argument is its angle; the new Missile keeps the slot -1 of a
				// normal race.
				weapons.addElement(new Missile(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), 0));
			
				break;
			case 9:
			
				weapons.addElement(new Nitro(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			case 8:
			
				weapons.addElement(new Repair(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			case 7:
			
				weapons.addElement(new Shield(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			case 4:
			
				weapons.addElement(new Oil(newWeaponIndex, removedWeapon.getOrigional_X(), removedWeapon.getOrigional_Y(), slot));
			
				break;
			}
		
		}else {
			
			
			// Same search as the branch above, except that a type that qualifies also claims a new
			// slot from LevelCreator.getSlotForDeathRace.
			newWeaponsCanBeGenerated = LevelCreator.weaponsToBeGenerated(
					SelectedMap.selectedMap, LevelControl.selectedLevel);

			numberOfWeapon = 0;

			searchDone = false;

			for (int i = 0; i < newWeaponsCanBeGenerated.length; i++) {
				for (int j = 0; j < newWeaponsCanBeGenerated[i].length; j++) {
					numberOfWeapon = 0;
					if (newWeaponsCanBeGenerated[i][j] != removedWeapon.getId()) {
						for (int k = 0; k < weapons.size(); k++) {
							if (((Weapon) weapons.elementAt(k)).getId() == newWeaponsCanBeGenerated[i][j]) {
								++numberOfWeapon;
							}
						}
						if (numberOfWeapon < 2) {
								newWeaponIndex = newWeaponsCanBeGenerated[i][j];
								searchDone = true;
								// Called only once a type is chosen. If none is, slot keeps the
								// removed pickup's slot, so the same type comes back in the same
								// place.
								slot = LevelCreator.getSlotForDeathRace();
						}
					}
					if (searchDone)
						break;
				}
				if (searchDone)
					break;
			}
			// Free the old slot before marking the new one taken, so that when both are the same slot
			// it stays taken.
			LevelCreator.deathRaceSlots[removedWeapon.getSlotOcupiedForDeathRace()] = false;
			LevelCreator.deathRaceSlots[slot] = true;
			// The new pickup stands at the x and y stored for its slot in deathRaceWeaponsXY
			// ([slot][0] and [slot][1]), not where the old one was.
			switch (newWeaponIndex) {

			case 1:
			
				weapons.addElement(new GuidedMissle(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			case 2:
			
				weapons.addElement(new Cutter(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			case 6:
			
				weapons.addElement(new Bomb(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			case 3:
			
				weapons.addElement(new EMP(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			case 5:
			
				weapons.addElement(new ElectricShock(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			case 12:
			
				weapons.addElement(new Barrel(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			case 10:
			
				weapons.addElement(new Missile(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], 0));
				((Weapon) weapons.lastElement()).setSlotOcupiedForDeathRace(slot);
			
				break;
			case 9:
			
				weapons.addElement(new Nitro(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			case 8:
			
				weapons.addElement(new Repair(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			case 7:
			
				weapons.addElement(new Shield(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			case 4:
			
				weapons.addElement(new Oil(newWeaponIndex, LevelCreator.deathRaceWeaponsXY[slot][0], LevelCreator.deathRaceWeaponsXY[slot][1], slot));
			
				break;
			}
		
			
			
		}
		
	}
}
