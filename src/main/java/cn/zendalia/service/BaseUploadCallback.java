/*
 * Handles the JSON reply of an upload sent through AQuery. A result of 0 goes to onUploadSuccess,
 * which is empty here and can be overridden. A null reply shows a toast. A non-zero result shows a
 * toast unless KtvApi.handleLoginInvalid deals with that code. Both failure cases are logged and
 * broadcast as an ordered ERROR_ACTION intent carrying the url and, when present, the reply.
 */
package cn.zendalia.service;

import android.content.Intent;
import android.widget.Toast;

import cn.zendalia.R;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

class BaseUploadCallback extends AjaxCallback<JSONObject> {
    final UploadService service;
    
    BaseUploadCallback(UploadService service){
        this.service = service;
    }
    
    @Override
    public void callback(String url, JSONObject json, AjaxStatus status) {
        super.callback(url, json, status);
        if(json == null){
            Toast.makeText(service.getBaseContext(), R.string.str_upload_error, Toast.LENGTH_LONG).show();
        }else if(json != null){
            // optInt gives 0 when "result" is missing, so a reply without that key counts as
            // success.
            int result = json.optInt("result");
            if(result == 0){
                onUploadSuccess(json);
                return;
            }else if(!KtvApi.handleLoginInvalid(service.getHelper(),result)){
                Toast.makeText(service.getBaseContext(),"上传失败，服务器返回错误："+result,Toast.LENGTH_LONG).show();
            }
        }
        // Reached for a null reply and for any non-zero result, because the success path returns
        // earlier.
        Logger.error(this, "Upload callback error = " + url + ", json=" + json + ",status code=" + status.getCode() + ",error=" + status.getError() + ", message=" + status.getMessage());
        Intent intent = new Intent("cn.zendalia.service.UploadService.ERROR_ACTION");
        intent.putExtra("url", url);
        if(json != null){
            intent.putExtra("response_json", json.toString());
        }
        service.sendOrderedBroadcast(intent, null);
    }
    
    public void onUploadSuccess(JSONObject json){
        
    }

}
