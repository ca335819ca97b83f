/*
 * getInstance hands out one shared object whose synthesizer exists only between init and release.
 * init replaces any earlier synthesizer, so it should follow release when it is repeated. Creation
 * reports its result asynchronously to onInit on this object, where a failure is only logged.
 */
package com.welvonia.merchant.utils;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.welvonia.merchant.application.WelvoNiaApplication;

/**
 * The app's iFlytek speech synthesizer: init() creates it (after SpeechUtility.createUtility)
 * with the cloud engine and voice, release() stops and destroys it.
 */
public class TTSUtils implements InitListener {

    private static final String TAG = "TTSUtils";

    private static TTSUtils instance;

    private SpeechSynthesizer mTts;

    public static synchronized TTSUtils getInstance() {
        if (instance == null) {
            instance = new TTSUtils();
        }
        return instance;
    }

    public void init() {
        mTts = SpeechSynthesizer.createSynthesizer(WelvoNiaApplication.getAppContext(), this);
        // Clears earlier parameters before the engine, voice, speed, pitch and volume are set.
        mTts.setParameter(SpeechConstant.PARAMS, null);
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        // setParameter takes text, so the numeric settings are passed as strings.
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.PITCH, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "80");
    }

    @Override
    public void onInit(int code) {
        if (code != ErrorCode.SUCCESS) {
            MyLog.e(TAG, "语音合成初始化失败, code=" + code);
        }
    }

    public void release() {
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
            // Nulling the field makes a second release do nothing.
            mTts = null;
        }
    }
}
