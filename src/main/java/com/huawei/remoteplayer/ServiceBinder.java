/*
 * Exposes player control, download, logging and native statistics calls to other processes through
 * one IRegistMediaPlay.Stub. Each createMediaPlayer call builds a DmpPlayer, wraps it in a
 * BinderHandler set as all of that player's listeners, and stores it under a new integer id in
 * handlers. Every later player method takes that id, looks the player up through findPlayer, and
 * does nothing when the id is absent. downloadExecute, sqmExecute and dmpExecute switch on integer
 * command codes and run static OTTEop, OTTProxy and DmpBase calls. The lock guards player creation
 * and the one-time native init, which downloadExecute command 110 undoes so that the next call
 * runs it again.
 */
package com.huawei.remoteplayer;

import android.content.Context;
import android.graphics.Rect;
import android.view.Surface;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.PowerPlayer;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.so.OTTProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceBinder {
	
	private static final String TAG = "ServiceBinder"; 
	
    public static final int CALLBACK_TYPE_PREPARE = 1006;
    public static final int CALLBACK_TYPE_COMPLETION = 1007;
    public static final int CALLBACK_TYPE_BUFFER = 1008;
    public static final int CALLBACK_TYPE_STARTING = 1009;
    public static final int CALLBACK_TYPE_SEEK_COMPLETION = 1010;
    public static final int CALLBACK_TYPE_SEEK_START = 1011;
    public static final int CALLBACK_TYPE_SIZE_CHANGE = 1012;
	
    /**
     * Guards initialized and player creation, so two concurrent createMediaPlayer calls never take
     * the same id and initOnce runs the native init once per reset.
     */
    private Object lock = new Object();
    
	/**
	 * Static, so ids keep counting across every ServiceBinder instance; the first player gets
	 * 10000 and the next gets 10001.
	 */
	private static int sequence = 10000;
	
	/**
	 * Maps each player id to its handler. Control methods read it without the lock, and
	 * release(int) and releaseBinder remove entries.
	 */
	private Map<Integer, BinderHandler> handlers = new ConcurrentHashMap<Integer, BinderHandler>();
	
	private Context context = null;
	
    /**
     * Read and written only inside lock; initOnce sets it and downloadExecute command 110 clears
     * it.
     */
    boolean initialized = false;
    
	public ServiceBinder(Context context)
	{
		this.context = context;
		PlayerLog.i(TAG, "new BinderConnector");
	}
	
    /**
     * Runs native_proxy_init and eopInit on the first call, and again only after command 110 has
     * cleared initialized. Checking the flag inside lock keeps concurrent callers from running
     * them twice.
     */
    private void initOnce()
    {
        synchronized (lock) {
            if (!initialized) {
                // 只初始化一次代理和EOP
                OTTProxy.native_proxy_init();
                OTTEop.eopInit();
                initialized = true;
            }
        }
    }

	/**
	 * The post-increment returns the current value and then advances it; the only caller is
	 * createMediaPlayer, which calls it inside its synchronized block.
	 */
	private static int getSequence() {
		return sequence++;
	}

	/**
	 * Releases every handler and empties the map, so every id already handed out then resolves to
	 * no player. It leaves the init flag and the EOP layer as they are.
	 */
	public void releaseBinder() {
		PlayerLog.d(TAG, "releaseBinder");
		for (BinderHandler handler : handlers.values()) {
			handler.release();
		}
		handlers.clear();
	}

	/**
	 * The player methods in this stub catch and print any Exception, so a caller sees a failure
	 * only as a default result such as 0, null or nothing.
	 */
	IRegistMediaPlay.Stub binder = new IRegistMediaPlay.Stub() {
		@Override
		public int createMediaPlayer(String libPath, int type, String ctrId) {
			synchronized (lock) {
				PlayerLog.d(TAG, "createMediaPlayer  libPath=" + libPath);
				DmpPlayer player = DmpFactory.createInner(context, type, ctrId);
				int pid = getSequence();
				BinderHandler ph = new BinderHandler(pid, player);
				player.setOnBufferingUpdateListener(ph);
				player.setOnCompletionListener(ph);
				player.setOnErrorListener(ph);
				player.setOnInfoListener(ph);
				player.setOnPreparedListener(ph);
				player.setOnSeekListener(ph);
				player.setOnVideoSizeChangedListener(ph);
				PlayerLog.i(TAG, "DmpPlayer created:" + player);
				handlers.put(pid, ph);
				return pid;
			}
		}

		// Returns null for an id that was never created or was already released; each caller
		// treats that as a silent no-op.
		private DmpPlayer findPlayer(int playerId) {
			BinderHandler handler = handlers.get(playerId);
			DmpPlayer p = null;
			if (null != handler) {
				p = handler.getPlayer();
			}
			PlayerLog.d(TAG, "findPlayer:" + playerId + " ret:" + p);
			return p;
		}

		@Override
		public int registCallBack(int playerId, IMediaPlayCallBack mediaPlayCallback) {
			PlayerLog.d(TAG, "registCallBack---------:" + playerId);
			try {
				BinderHandler handler = handlers.get(playerId);
				if (null != handler) {
					handler.setCallback(mediaPlayCallback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		public int setParameter(int playerId, int key, RemoteParameter value) {
			PlayerLog.d(TAG, "getParameter id:" + playerId + " key:" + key + " value:"
					+ value);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl) {
					for (HASetParam param : HASetParam.values()) {
						if (param.getValue() == key) {
							pl.setProperties(param, value.getData());
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		public RemoteParameter getParameter(int playerId, int key) {
			RemoteParameter ret = null;
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl) {
					if (key == HAGetParam.IS_PLAYING.getValue()) {
						ret = new RemoteParameter(Boolean.valueOf(pl.isPlaying()));
					} else if (key == HAGetParam.CURRENT_POSITION.getValue()) {
						ret = new RemoteParameter(Integer.valueOf(pl
								.getCurrentPosition()));
					} else if (key == HAGetParam.MEDIA_DURATION.getValue()) {
						ret = new RemoteParameter(Integer.valueOf(pl.getDuration()));
					} else if (key == HAGetParam.MEDIA_WIDTH.getValue()) {
						ret = new RemoteParameter(Integer.valueOf(pl.getVideoWidth()));
					} else if (key == HAGetParam.MEDIA_HEIGHT.getValue()) {
						ret = new RemoteParameter(Integer.valueOf(pl.getVideoHeight()));
					} else {
						for (HAGetParam param : HAGetParam.values()) {
							if (param.getValue() == key) {
								ret = new RemoteParameter(pl.getProperties(param));
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			PlayerLog.d(TAG, "getParameter id:" + playerId + " key:" + key + " ret:"
					+ ret);
			return ret;

		}

		@Override
		public void pause(int playerId) {
			PlayerLog.d(TAG, "pause id:" + playerId);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl) {
					pl.pause();
					PlayerLog.d(TAG, "pause:" + playerId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void release(int playerId) {
			PlayerLog.d(TAG, "release id:" + playerId);
			try {
				BinderHandler handler = handlers.remove(playerId);
				if (null != handler)
					handler.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void resume(int playerId, int streamPos) {
			PlayerLog.d(TAG, "resume id:" + playerId + " play:" + streamPos);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl) {
					pl.resume(streamPos);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void seek(int playerId, int position, int seekMode) {
			PlayerLog.d(TAG, "seek id:" + playerId + " time:" + position + " play:"
					+ seekMode);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl) {
					PlayerLog.d(TAG, "seek---------:" + playerId);
					pl.seekTo(position, seekMode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void setMediaUrl(int playerId, String url) {
			PlayerLog.d(TAG, "setMediaUrl id:" + playerId + " url:" + url);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl)
					pl.setDataSource(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void setSurfaceSize(int playerId, Surface surface, Rect rect) {
			PlayerLog.d(TAG, "setSurfaceSize id:" + playerId + " surface is :" + surface + " rect:" + rect);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl)
					pl.setSurfaceSize(surface, rect);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void redrawSurface(int playerId, Rect rect) {
			PlayerLog.d(TAG, "redrawSurface id:" + playerId + " rect:" + rect);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl)
					((PowerPlayer) pl).redrawSurface(rect);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void start(int playerId) {
			PlayerLog.d(TAG, "start id:" + playerId);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl)
					pl.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void stop(int playerId) {
			PlayerLog.d(TAG, "stop id:" + playerId);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl) {
					pl.stop();
					PlayerLog.d(TAG, "stop---------:" + playerId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void suspend(int playerId) {
			PlayerLog.d(TAG, "suspend id:" + playerId);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl)
					pl.suspend();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void prepare(int playerId) {
			PlayerLog.d(TAG, "prepare id:" + playerId);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl)
					pl.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getVideoWidthByBitrate(int playerId, int bitRate) {
			PlayerLog.d(TAG, "getVideoWidthByBitrate id:" + playerId + " bitrate:"
					+ bitRate);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl)
					return pl.getVideoWidthByBitrate(bitRate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		public int getVideoHeightByBitrate(int playerId, int bitRate) {
			PlayerLog.d(TAG, "getVideoHeightByBitrate id:" + playerId + " bitrate:"
					+ bitRate);
			try {
				DmpPlayer pl = findPlayer(playerId);
				if (null != pl)
					return pl.getVideoHeightByBitrate(bitRate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		public String downloadExecute(int command, int eopId, String param1, String param2) {
			initOnce();
			String value = "";
			switch (command) {
			case 102:
				value = OTTEop.eopStartDownload(param2);
				break;
			case 103:
				OTTEop.eopPauseDownload(param1);
				break;
			case 104:
				OTTEop.eopResumeDownload(param1);
				break;
			case 105:
				OTTEop.eopDeleteContent(param1);
				break;
			case 106:
				value = OTTEop.eopGetTasklist();
				break;
			case 107:
				value = OTTEop.eopGetPlayUrl(param1);
				break;
			case 108:
				OTTEop.eopSetOpt(eopId, param2);
				break;
			case 109:
				value = OTTEop.eopGetOpt(eopId, param2);
				break;
			case 110:
				// Releases EOP and clears the flag under the same lock that initOnce uses, so the
				// next downloadExecute call initialises both again.
				synchronized (lock)
				{
                    OTTEop.eopRelease();
                    initialized = false;
				}
				break;
			case 111:
				OTTEop.refreshCa();
				break;
			case 112:
				OTTEop.refreshCa(param1);
				break;
			case 117:
			    // param2 must be a JSON object holding an intArray. param1 is opened through
			    // native_proxy_tsOpen, and each array entry is passed to the height query. For
			    // example, {"intArray":[3,5]} gives {"result":[h3,h5]}, holding the two heights
			    // returned. A JSON error leaves the empty string as the result.
			    try {
			        JSONObject jParam2 = new JSONObject(param2);
			        JSONArray resArr = jParam2.getJSONArray("intArray");
                    int[] result = new int[resArr.length()];
                    OTTProxy.native_proxy_tsOpen(param1, 0, 0, 0);
                    for (int i=0;i<result.length;i++)
                    {
                        result[i] = OTTProxy.native_proxy_get_resolution_height(resArr.getInt(i));
                    }
                    value = new  JSONObject().put("result", new JSONArray(result)).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
				break;
			case 113:
			    value = OTTEop.eopGetTaskListByFilter(param2);
				break;
			case 114:
			    value = String.valueOf(OTTEop.initEopSqm());
				break;
            case 115:
                value = OTTEop.getEopSqmInfo();
                break;
            case 118:
                // Follows the same flow as command 117, but each entry goes to the width query.
                try {
                    JSONObject jParam2 = new JSONObject(param2);
                    JSONArray resArr = jParam2.getJSONArray("intArray");
                    int[] result = new int[resArr.length()];
                    OTTProxy.native_proxy_tsOpen(param1, 0, 0, 0);
                    for (int i=0;i<result.length;i++)
                    {
                        result[i] = OTTProxy.native_proxy_get_resolution_width(resArr.getInt(i));
                    }
                    value = new  JSONObject().put("result", new JSONArray(result)).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 116:
                value = OTTEop.getEopMultiPara(param1, param2);
                break;
			}
			return value;
		}

		@Override
		public void log(int level, String tag, String file, int line, String msg) {
			DmpBase.writeRawLog(level, tag, file, line, msg);
		}
		
		@Override
		public String dmpExecute(int command, int param, String str1, String str2) {
			if (command == 1101)
			{
				if (param == 10)
				{
					DmpBase.closeLocalFileLog();
					DmpBase.closeLogCatLog();
				}
				else
				{
					DmpBase.openLocalFileLog(str1,param);
					DmpBase.openLogCatLog(param);
				}
			} 
			return null;
		}
		
		@Override
		public String sqmExecute(int command, int key,
				String str1, String str2) {
			PlayerLog.d(TAG, "sqmExecute: command :"+command+" key is :"+ key+" param1:"+str1+" param2:"+str2);
			String value = "";
			switch (command)
			{
			case 232:
			    value = String.valueOf(OTTProxy.getStateNative(Long.parseLong(str1)));
				break;
			case 202:
			    OTTProxy.native_eop_sqm_init();
				break;
			case 201:
			    value = String.valueOf( OTTProxy.initNative());
				break;
			case 203:
			    OTTProxy.releaseNative(Long.parseLong(str1));
				break;
			case 217:
			    value = String.valueOf( OTTProxy.getOptIntegerNative(Long.parseLong(str1), key));
				break;
			case 218:
			case 227:
			    value = OTTProxy.getOptStringNative(Long.parseLong(str1), key);
				break;
			case 234:
			    value = String.valueOf( OTTProxy.getDataIntegerNative(Long.parseLong(str1),Integer.parseInt(str2), key));
				break;
			case 222:
			    value = OTTProxy.getDataStringNative(Long.parseLong(str1),Integer.parseInt(str2), key);
				break;
			// Makes the same call as code 222, but a null from it keeps the empty string, whereas
			// 222 passes null through.
			case 235:
			    String tmpStr = OTTProxy.getDataStringNative(Long.parseLong(str1),Integer.parseInt(str2), key);
			    if (tmpStr != null)
			    {
			        value = tmpStr;
			    }
				break;
			case 233:
			    // str2 must hold two parts joined by the literal &_&; for example, a&_&b splits
			    // into a and b. With fewer parts, tmpParas[1] throws
			    // ArrayIndexOutOfBoundsException.
			    String tmpParas[] = str2.split("&_&");
			    value = String.valueOf( OTTProxy.regisiterNative(Long.parseLong(str1),tmpParas[0], tmpParas[1]));
				break;
			case 237:
			    OTTProxy.resetStunNative(Long.parseLong(str1));
				break;
			// These four codes share one setDataNative call, with key and str2 passed through
			// unchanged.
			case 209:
			case 212:
			case 215:
			case 236:
			    OTTProxy.setDataNative(Long.parseLong(str1),key,str2);
				break;
			// These three codes share one setOptNative call, with key and str2 passed through
			// unchanged.
			case 210:
			case 211:
			case 216:
			    OTTProxy.setOptNative(Long.parseLong(str1),key,str2);
				break;
			case 213:
			    OTTProxy.native_proxy_sqm_set_ts_info(Long.parseLong(str1),Long.parseLong(str2),key);
				break;
			case 230:
			    value = OTTProxy.uvmosCalcSegmentNative(Long.parseLong(str1),str2);
				break;
			case 231:
			    value = OTTProxy.uvmosCalcNetworkPlan(str1,str2);
				break;
			case 228:
			    value = String.valueOf( OTTProxy.uvmosRegisterNative(str1));
				break;
			case 229:
			    value = String.valueOf( OTTProxy.uvmosUnRegisterNative(Long.parseLong(str1)));
				break;
			case 205:
			    value = String.valueOf( OTTProxy.uploadLogNative(Long.parseLong(str1), key, str2));
				break;
			case 219:
                value = OTTProxy.native_proxy_get_playlist_content();
                break;
            case 220:
                value = OTTProxy.native_proxy_get_ts_request_url();
                break;
            case 221:
                value = String.valueOf(OTTProxy.native_proxy_get_ts_request_num());
                break;
            case 223:
                value = String.valueOf(OTTProxy.native_proxy_get_http_request_failed_num());
                break;
            case 224:
                value = String.valueOf(OTTProxy.native_proxy_get_http_received_bytes());
                break;
            case 225:
                value = String.valueOf(OTTProxy.native_proxy_get_redirect_num());
                break;
            case 226:
                value = OTTProxy.native_proxy_get_stream_info(str1, key);
                break;
			}
			
			PlayerLog.i(TAG, "ret :"+value);
			return value;
		}

		@Override
		public String sqmExecuteNew(com.huawei.remoteplayer.SQMExecuteParameter sQMExecuteParamater) {
		    return null;
		}

	};

	/**
	 * Returns the one stub instance held in binder, so every client shares the same player map.
	 */
	IRegistMediaPlay.Stub getBinder() {
		return binder;
	}
}
