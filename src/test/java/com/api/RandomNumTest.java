package com.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomNumTest {

	@Test
	public void aRepeatedDigitIsFound() {
		RandomNum random = new RandomNum();
		assertTrue(random.checkNum(1231));
		assertFalse(random.checkNum(1234));
	}
}
