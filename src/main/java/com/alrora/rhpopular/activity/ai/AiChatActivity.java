/*
 * Runs a chat screen that sends the user's text to a language model and streams the reply into the
 * last list entry. A config request at startup picks the backend. Type "x1" goes through the
 * SparkChain SDK over a websocket, and any other type posts JSON to an HTTP endpoint built from
 * the decoded token. Both paths append text to a placeholder entry and post what=0 to the
 * main-thread handler. They end in completeRes, which records the reply in the rolling payload and
 * posts what=1 to restore the controls and save history. The messages and payload lists are shared
 * by UI code, SDK callbacks and worker threads.
 */
package com.alrora.rhpopular.activity.ai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainConfig;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BaseActivity;
import com.alrora.rhpopular.adapter.MessageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityAiChatBinding;
import com.alrora.rhpopular.entity.MessageEntity;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.alrora.rhpopular.view.TitleBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AiChatActivity extends BaseActivity<ActivityAiChatBinding> implements View.OnClickListener {

    private MessageAdapter adapter;
    /**
     * Backs the adapter; while a request runs, its last entry is the reply being filled.
     */
    private List<MessageEntity> messages;
    /**
     * Base64-decoded config result: either the query value for the HTTP URL or, for type x1, five
     * comma-separated SDK settings.
     */
    private String accessToken;
    /**
     * Set only for config types other than x1; postRequest posts here.
     */
    private String defUrl;
    /**
     * Set by initXfChat; makes send use sendXf instead of postRequest.
     */
    private boolean sparkEnabled;
    private LLM llm;
    /**
     * Role/content maps sent as conversation context; trimmed in send and extended in completeRes.
     */
    private List<HashMap<String, String>> payload;

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        messages = new ArrayList<>();
        payload = new ArrayList<>();
        adapter = new MessageAdapter(mContext, messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(40));
        binding.recyclerView.setAdapter(adapter);
        binding.imageButton.setOnClickListener(this);
        binding.newTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messages.isEmpty()) {
                    showToast(getString(R.string.tips_new_topic));
                } else {
                    clearChat();
                }
            }
        });
        // getToken answers asynchronously, so initChat runs before the token arrives and onClick
        // checks accessToken before each request.
        getToken();
        initChat();
    }

    private void initChat() {
        // Restores history that cacheMessages saved under the user's id; returns at once when none
        // is stored.
        String msgStr = findByKey(R.string.key_baidu_ai_chat, JWTUtils.uid);
        if (StringUtils.isEmpty(msgStr)) {
            return;
        }
        // Send stays disabled while saved history is parsed and replayed into the payload.
        binding.imageButton.setEnabled(false);
        Gson gson = new Gson();
        messages = gson.fromJson(msgStr, new TypeToken<List<MessageEntity>>() {
        }.getType());
        // Only the newest 20 messages seed the model context; e.g. 35 saved messages give
        // startIndex 15.
        int startIndex = Math.max(0, messages.size() - 20);
        List<MessageEntity> sublist = messages.subList(startIndex, messages.size());
        for (MessageEntity msg : sublist) {
            addPayload(msg.getContent(), msg.isUser());
        }
        // messages now refers to a new list, so the adapter must be pointed at it.
        adapter.setMessages(messages);
        binding.recyclerView.scrollToPosition(messages.size() - 1);
        binding.imageButton.setEnabled(true);
    }

    private void cacheMessages() {
        // Copied on the main thread so the background serialization sees a fixed list while later
        // replies keep changing messages.
        final List<MessageEntity> snapshot = new ArrayList<>(messages);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String result;
                // Past 150 entries only the newest 100 are saved; e.g. 160 entries save indices 60
                // to 159. At 150 or fewer, all are saved.
                if (snapshot.size() > 150) {
                    int startIndex = Math.max(0, snapshot.size() - 100);
                    result = gson.toJson(snapshot.subList(startIndex, snapshot.size()));
                } else {
                    result = gson.toJson(snapshot);
                }
                saveVal(R.string.key_baidu_ai_chat, result, JWTUtils.uid);
            }
        }).start();
    }

    private void clearChat() {
        // Empties the screen, the model context and this user's stored history together.
        messages.clear();
        payload.clear();
        adapter.notifyDataSetChanged();
        removeByKey(R.string.key_baidu_ai_chat, JWTUtils.uid);
    }

    @Override
    public void onClick(View v) {
        // No request can go out until getToken has stored a decoded token.
        if (StringUtils.isEmpty(accessToken)) {
            showToast(getString(R.string.network_anomaly));
            return;
        }
        String text = binding.editText.getText().toString().trim();
        if (!StringUtils.isEmpty(text)) {
            // Adds the user entry and then an empty second entry. Both backends write the reply
            // into the last index, so this second entry must stay last.
            messages.add(new MessageEntity(text, true));
            adapter.notifyItemInserted(messages.size() - 1);
            messages.add(new MessageEntity(true, "", false));
            adapter.notifyItemInserted(messages.size() - 1);
            binding.editText.getText().clear();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.editText.getWindowToken(), 0);
            // Shows the stop icon and disables the button until handler case 1 restores it.
            binding.imageButton.setImageResource(R.mipmap.ic_stop);
            binding.imageButton.setEnabled(false);
            binding.newTopicButton.setVisibility(View.GONE);
            smoothScrollToPosition();
            send(text);
        }
    }

    private LLMCallbacks llmCallbacks = new LLMCallbacks() {
        @Override
        public void onLLMResult(LLMResult llmResult, Object usrContext) {
            // Each chunk is appended to the last entry, the placeholder added in onClick.
            int index = messages.size() - 1;
            String content = llmResult.getContent();
            int status = llmResult.getStatus();
            if (content != null) {
                messages.get(index).setContent(messages.get(index).getContent() + content);
                handler.sendEmptyMessage(0);
            }
            // Status 2 marks the final result, so the reply is closed out at that index.
            if (status == 2) {
                llmResult.getCompletionTokens();
                llmResult.getPromptTokens();
                llmResult.getTotalTokens();
                completeRes(index);
            }
        }

        @Override
        public void onLLMEvent(LLMEvent llmEvent, Object usrContext) {
            Log.d("-res-", "onLLMEvent\n");
            Log.e("-res-", "onLLMEvent: " + llmEvent.getEventID() + " " + llmEvent.getEventMsg());
        }

        @Override
        public void onLLMError(LLMError llmError, Object usrContext) {
            Log.d("-res-", "onLLMError\n");
            Log.e("-res-", "errCode:" + llmError.getErrCode() + "errDesc:" + llmError.getErrMsg());
            if (usrContext != null) {
                Log.d("-res-", "context:" + (String) usrContext);
            }
            // Errors also end the turn, so the controls come back; an empty reply gets the
            // fallback text.
            completeRes();
        }
    };

    private void smoothScrollToPosition() {
        binding.recyclerView.smoothScrollToPosition(messages.size() - 1);
    }

    /**
     * Builds one chat turn in the role/content form carried by both the HTTP body and the SDK
     * input.
     */
    private void addPayload(String content, boolean isUser) {
        HashMap<String, String> e = new HashMap<>();
        e.put("role", isUser ? "user" : "assistant");
        e.put("content", content);
        payload.add(e);
    }

    public void send(String s) {
        HashMap<String, Object> dataMap = new HashMap<>();
        // The user's text joins the context before it is trimmed.
        addPayload(s, true);
        // Past 40 entries only the newest 25 remain; e.g. 41 entries keep indices 16 to 40.
        if (payload.size() > 40) {
            int startIndex = Math.max(0, payload.size() - 25);
            payload = payload.subList(startIndex, payload.size());
        }
        if (sparkEnabled) {
            sendXf();
        } else {
            // The HTTP body carries the context under messages, with streaming turned on.
            dataMap.put("messages", payload);
            dataMap.put("stream", true);
            postRequest(dataMap);
        }
    }

    private void completeRes() {
        completeRes(messages.size() - 1);
    }

    /**
     * Called from worker or SDK threads, so the UI is updated only through the handler.
     */
    private void completeRes(int index) {
        messages.get(index).setLoading(false);
        // An empty reply is replaced by a fixed message, and the last payload entry, the user turn
        // that asked, is dropped. The next request then carries no unanswered question.
        if (StringUtils.isEmpty(messages.get(index).getContent())) {
            String content = "誒呀，出錯了～";
            messages.get(index).setContent(content);
            if (payload.size() > 0) {
                payload.remove(payload.size() - 1);
            }
        } else {
            // A non-empty reply is added to the context as an assistant turn.
            addPayload(messages.get(index).getContent(), false);
        }
        handler.sendEmptyMessage(1);
    }

    private void postRequest(HashMap<String, Object> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Long timeouts leave room for slow streamed replies.
                OkHttpClient client = new OkHttpClient.Builder()
                        .readTimeout(500, TimeUnit.SECONDS)
                        .writeTimeout(500, TimeUnit.SECONDS)
                        .connectTimeout(500, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(mediaType, new JSONObject(params).toString());
                Request request = new Request.Builder().url(defUrl).post(body).build();
                // try-with-resources closes the response once the stream has been read.
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        InputStream in = responseBody.byteStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()));
                        // The index is fixed before reading, so every line updates the same
                        // placeholder.
                        int indexTemp = messages.size() - 1;
                        StringBuilder totalData = new StringBuilder();
                        String chunk;
                        // Each line is parsed on its own. Lines without a usable data payload add
                        // an empty string, and the full accumulated text replaces the entry's
                        // content each time.
                        while ((chunk = reader.readLine()) != null) {
                            String data = parseData(chunk);
                            totalData.append(data);
                            messages.get(indexTemp).setContent(totalData.toString());
                            handler.sendEmptyMessage(0);
                        }
                        // End of stream finishes the turn; an IOException instead finishes
                        // whatever entry is last.
                        completeRes(indexTemp);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("-res-", "Unexpected code " + e.getMessage());
                    completeRes();
                }
            }
        }).start();
    }

    // Extracts the "result" text from each streamed "data:" line
    private String parseData(String message) {
        // A line counts only if, after trimming, it starts with data: and ends with }}. The first
        // five characters are cut off and the JSON result field is appended; e.g.
        // data:{"result":"Hi","usage":{}} yields Hi.
        String[] strArr = message.split("\\r?\\n");
        Gson gson = new Gson();
        StringBuilder data = new StringBuilder();
        for (String s : strArr) {
            s = s.trim();
            if (!StringUtils.isEmpty(s) && s.startsWith("data:") && s.endsWith("}}")) {
                s = s.substring(5);
                JsonObject response = gson.fromJson(s, JsonObject.class);
                data.append(response.get("result").getAsString());
            }
        }
        return data.toString();
    }

    public void getToken() {
        Api.config(mContext, "ai/fig", null).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String type, String result) {
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                // The config result is Base64 text whose decoded bytes are read as UTF-8.
                byte[] bytes = Base64.getDecoder().decode(result);
                accessToken = new String(bytes, StandardCharsets.UTF_8);
                // The callback's type picks the backend. x1 hands SDK setup to the main thread
                // through handler message -1; v2 and any other value build different HTTP URLs
                // with the token as a query parameter.
                switch (type) {
                    case "x1":
                        handler.sendEmptyMessage(-1);
                        break;
                    case "v2":
                        defUrl = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions_pro?access_token="
                                + accessToken;
                        break;
                    default:
                        defUrl = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/eb-instant?access_token="
                                + accessToken;
                }
            }

            @Override
            public void onFail(String s) {
                showToastSync(s);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Main-thread dispatcher for background work: -1 sets up the SDK, 0 refreshes the streaming
     * last entry, and 1 ends a turn by restoring the controls and saving history.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    initXfChat();
                    break;
                case 0:
                    adapter.notifyItemChanged(messages.size() - 1);
                    smoothScrollToPosition();
                    break;
                case 1:
                    binding.imageButton.setImageResource(R.mipmap.ic_send);
                    binding.imageButton.setEnabled(true);
                    binding.newTopicButton.setVisibility(View.VISIBLE);
                    smoothScrollToPosition();
                    cacheMessages();
                    break;
            }
        }
    };

    private void initXfChat() {
        sparkEnabled = true;
        // The decoded token must split into exactly five comma-separated parts; otherwise the
        // screen closes.
        String[] keyArr = accessToken.split(",");
        if (keyArr.length != 5) {
            showToast(getString(R.string.network_anomaly));
            finish();
            return;
        }
        // Parts are used by position: 0 app id, 2 API key, 1 API secret, 3 domain, and 4 a path
        // segment of the websocket URL.
        SparkChainConfig sparkChainConfig = SparkChainConfig.builder()
                .appID(keyArr[0])
                .apiKey(keyArr[2])
                .apiSecret(keyArr[1]);
        // A non-zero init code is shown to the user and the screen closes.
        int ret = SparkChain.getInst().init(getApplicationContext(), sparkChainConfig);
        if (ret != 0) {
            showToast("sdk init:" + ret);
            finish();
            return;
        }
        LLMConfig llmConfig = LLMConfig.builder();
        llmConfig.domain(keyArr[3]);
        llmConfig.url(String.format("wss://spark-api.xf-yun.com/%s/chat", keyArr[4]));
        llm = new LLM(llmConfig);
        // Replies then arrive through llmCallbacks, which reach the UI only via the handler.
        llm.registerLLMCallbacks(llmCallbacks);
    }

    private void sendXf() {
        // The user context travels with the request and is read back only in the error log.
        String userContext = "Context：" + JWTUtils.uid;
        Gson gson = new Gson();
        // The whole trimmed payload goes out as one JSON array of role/content turns.
        int ret = llm.arun(gson.toJson(payload), userContext);
        // A non-zero return ends the turn at once, so the empty placeholder gets the fallback text
        // and the user turn is removed.
        if (ret != 0) {
            completeRes();
            Log.e("-res-", "ret:" + ret);
        }
    }
}
