/* Stand-in for the Baidu speech error: the platform TextToSpeech error code and its description. */
package com.baidu.speechsynthesizer.publicutility;

import android.speech.tts.TextToSpeech;

public class SpeechError {
	public final int errorCode;

	public SpeechError(int errorCode) {
		this.errorCode = errorCode;
	}

	public static String errorDescription(int errorCode) {
		switch (errorCode) {
		case TextToSpeech.ERROR_SYNTHESIS:
			return "语音合成失败";
		case TextToSpeech.ERROR_SERVICE:
			return "语音引擎出错";
		case TextToSpeech.ERROR_OUTPUT:
			return "音频输出失败";
		case TextToSpeech.ERROR_NETWORK:
		case TextToSpeech.ERROR_NETWORK_TIMEOUT:
			return "网络错误";
		case TextToSpeech.ERROR_INVALID_REQUEST:
			return "无效的请求";
		case TextToSpeech.ERROR_NOT_INSTALLED_YET:
			return "语音数据未安装";
		default:
			return "语音引擎不可用";
		}
	}
}
