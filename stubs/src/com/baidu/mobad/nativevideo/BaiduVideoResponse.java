// Stand-in for the Baidu ad SDK's native video ad (com.baidu.mobad.nativevideo): a plain placeholder ad.
package com.baidu.mobad.nativevideo;

public class BaiduVideoResponse {
}
