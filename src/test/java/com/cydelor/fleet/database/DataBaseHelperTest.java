/*
 * Tests DataBaseHelper against the database that ships with the app: it is created and opened
 * before each test and closed after. They pin the count of twelve stations and the first row's
 * values. They also cover the two filtered lookups: by zip code, and by city prefix within a
 * state, ignoring case.
 */
package com.cydelor.fleet.database;

import static org.junit.Assert.assertEquals;

import com.cydelor.fleet.info.FuelStation;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	private DataBaseHelper helper;

	@Before
	public void openShippedDatabase() throws Exception {
		helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// Creates the database before opening it, so the open finds it in place.
		helper.createDataBase();
		helper.openDataBase();
	}

	@After
	public void close() {
		helper.close();
	}

	@Test
	public void allStations() {
		Vector<FuelStation> all = helper.getAllFuelStation();
		assertEquals(12, all.size());
		FuelStation first = all.get(0);
		assertEquals("Capitol Fleet Fuel", first.getmBrand());
		// The tolerance allows for floating-point error in the stored coordinates.
		assertEquals(38.9122, first.getmLatitude(), 1e-9);
		assertEquals(-77.0177, first.getmLongitude(), 1e-9);
		assertEquals("1", first.getIs_prod_nrlm());
		assertEquals("1", first.getIs_prod_ulsd());
	}

	@Test
	public void byZip() {
		Vector<FuelStation> found = helper.getAllFuelStation("22314");
		assertEquals(1, found.size());
		assertEquals("Alexandria", found.get(0).getmCity());
		// A zip with no stations gives an empty result, not null.
		assertEquals(0, helper.getAllFuelStation("99501").size());
	}

	@Test
	public void byStateAndCityPrefixIgnoringCase() {
		Vector<FuelStation> found = helper.getAllFuelStation("arl", "va");
		assertEquals(1, found.size());
		assertEquals("Arlington", found.get(0).getmCity());
		// An empty city prefix matches every city of the state; MD has three.
		assertEquals(3, helper.getAllFuelStation("", "MD").size());
		// A matching prefix is not enough: the city must also be in the given state.
		assertEquals(0, helper.getAllFuelStation("Arl", "MD").size());
	}
}
