/*
 * Checks that testBodyIndexBit reads single bits of the long bodyIndexFlag, including bit 40,
 * which lies beyond an int.
 */
package com.qn.device.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileDataTest {

    @Test
    public void bodyIndexBitsAreReadFromTheLongFlag() {
        FileData.ModelsBean model = new FileData.ModelsBean();
        // 0b101 sets bits 0 and 2. The L keeps the shift in long arithmetic, because 1 << 40 on an
        // int would shift by 40 & 31 = 8 instead.
        model.bodyIndexFlag = (1L << 40) | 0b101;
        assertTrue(model.testBodyIndexBit(0));
        assertFalse(model.testBodyIndexBit(1));
        assertTrue(model.testBodyIndexBit(2));
        assertTrue(model.testBodyIndexBit(40));
    }
}
