/*
 * Extends AnalyzeFuntion with the protocol a history sync works with and separate string buffers
 * for the step and sleep packets.
 */
package com.belnolix.devicelib.tracker.protocol.entity;

import com.belnolix.devicelib.base.control.interfaces.DataChangeCallBack;
import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.entity.Array;

import java.util.ArrayList;

/**
 * Buffers of the old tracker's history sync and the channel its answers are written to.
 */
public class OldProtocolDataAnalyze extends AnalyzeFuntion {
    /**
     * Points at this same object, so code that uses analyzeFunction reads this instance's
     * inherited timeOffset and dateFormat.
     */
    public AnalyzeFuntion analyzeFunction = this;
    public CommonProtocol protocol;
    public DataChangeCallBack writer;
    public Array.RtData rtData = new Array.RtData();
    public ArrayList<String> stepPackets = new ArrayList<>();
    public ArrayList<String> sleepPackets = new ArrayList<>();

    public OldProtocolDataAnalyze(CommonProtocol protocol) {
        this.protocol = protocol;
        // The same protocol object also serves as the DataChangeCallBack writer, so a
        // CommonProtocol must be one; a null protocol leaves both fields null.
        this.writer = protocol;
    }
}
