/*
 * Keeps one lazily started socket thread that connects to the first reachable configured address,
 * sends queued request bytes, reads replies and splits them into frames. addSendData starts the
 * thread when none is running and appends bytes. The thread's loop connects on demand, writes the
 * whole queue, reads, and calls decode until the buffered bytes hold no complete frame. decode
 * checks the 16-byte header, session id, encryption and compression, then hands the payload to the
 * subclass's decodeData, which sets isUpdate and mMsgObject (as reponse_MDBF does) to trigger
 * notifyUpdate. Heartbeats and session and request timeouts are checked on each loop pass, and
 * every exit of the loop ends in handleError.
 */
package com.obnonia.net;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import com.obnonia.wealth.common.net.utils.ConnectInfo;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;

public abstract class GlobalNet {
	private static final String TAG = GlobalNet.class.getSimpleName();
	/**
	 * A heartbeat is queued once 30 s pass without data being queued or written.
	 */
	private static final long HEART_TIMER = 30 * 1000;
	/**
	 * Serves both as the connect timeout and as the longest wait between the first unanswered
	 * write and any reply.
	 */
	private static final long NETDATA_TIMEOUT = 20 * 1000;

	/**
	 * Limit on an expanded payload; the read buffer holds twice this plus 100 bytes, so a frame
	 * can straddle two reads.
	 */
	public static final int MAX_MOBILE_PACKAGE_SIZE = 9000;
	public static final int MC_FrameHead_LEN = 16;
	/**
	 * 15 minutes without a non-heartbeat send closes the connection.
	 */
	private static final long SESSION_TIMEOUT = 15 * 60 * 1000;

	/**
	 * When false, SendHeartRequest queues nothing.
	 */
	public boolean mMainFlag = true;
	protected MDBF mdbf;// 应答包组包

	protected MLZW8192 mLZW8192 = new MLZW8192();

	protected int mAddrConnectNum = 0;
	protected String[] mAddrConnect;
	private int mMainType;
	private int mChildType;
	/**
	 * Passed to notifyUpdate and handleError; decode sets it to push or update, and the failure
	 * paths reset it to MSG_CONNECT_FAIL.
	 */
	private int mMsgId = HandlerDefine.MSG_CONNECT_FAIL;
	/**
	 * Cleared before each decode; notifyUpdate runs only if decoding set it again.
	 */
	protected boolean isUpdate;
	protected Object mMsgObject;// 解析数据结构通过该句柄来进行传递
	protected NetSendThread mSendThread;
	public String successConnectAddress;
	public String failedConnectAddress;

	public int mPageId;
	public int mRequestCode;
	/**
	 * 0 means unset: the first valid frame adopts the server's id, later frames must match it, and
	 * closeNetThread resets it to 0.
	 */
	public int mSessionID;

	/**(1:连接服务器失败, 2:连接断开或请求超时)*/
	public int errorTag;
	public int mRequestFlagCount[] = new int[10];

	public GlobalNet() {
		MDBFNew mdbf = new MDBFNew();
		mdbf.GetRecNum();
	}

	/**
	 * Copies only the first addrconnectnum entries, so addr must be at least that long.
	 */
	public void setAddr(String[] addr, int addrconnectnum) {
		mAddrConnectNum = addrconnectnum;
		mAddrConnect = new String[mAddrConnectNum];
		for (int i = 0; i < mAddrConnectNum; i++) {
			mAddrConnect[i] = addr[i];
		}
	}

	public void setMainType(int mainType) {
		this.mMainType = mainType;
	}

	public void setChildType(int childType) {
		this.mChildType = childType;
	}

	public boolean IsConnected() {
		return mSendThread != null && mSendThread.isConnected();
	}

	// 关闭线程
	public void closeConnect() {
		// Dropping the reference makes the next addSendData start a new thread.
		if (mSendThread != null) {
			 mSendThread.closeNetThread();
			 mSendThread = null;
			 successConnectAddress = "";
		}
	}

	// 通信线程
	public class NetSendThread extends Thread {
		public SocketChannel mSocketChannel = null;
		public volatile boolean mRun = true;
		private byte[] mSendData = new byte[9100];
		private int mSendSize = 0;
		private byte[] mReadData = new byte[MAX_MOBILE_PACKAGE_SIZE * 2 + 100];
		private int mReadSize = 0;// 已收缓冲数据
		/**
		 * Reused for reads as well, so one read returns at most 9100 bytes.
		 */
		private ByteBuffer mSendByteBuffer = ByteBuffer
				.allocateDirect(mSendData.length);

		private long mLastNetDataTime = System.currentTimeMillis();// 最后一次收发数据的时间
		private long mLastSessionTime = System.currentTimeMillis();
		/**
		 * Time of the first unanswered write; -1 means no reply is awaited, and any bytes read
		 * reset it.
		 */
		private long mLastRequestTime = -1; // 记录上次请求时间

		public synchronized boolean isConnected() {
			return mSocketChannel != null && mSocketChannel.isConnected();
		}

		public synchronized void closeNetThread() {
			try {
				mRun = false;
				mSessionID = 0;
				mRequestCode = 0;
				if (mSocketChannel != null) {
					mLastNetDataTime = System.currentTimeMillis();// 最后一次收发数据的时间
					mLastSessionTime = System.currentTimeMillis();
					mLastRequestTime = -1;
					mRun = false;
					mSendSize = 0;
					mReadSize = 0;
					mSendByteBuffer.clear();
					mSocketChannel.socket().shutdownInput();
					mSocketChannel.socket().shutdownOutput();
					mSocketChannel.close();
					mSocketChannel = null;
				}
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		}

		/**
		 * Returns the new queue length, or -1 with nothing copied when the bytes don't fit.
		 * Heartbeats refresh only the data time, so they keep the link busy without extending the
		 * session: a user who sends nothing for 15 minutes is disconnected even though heartbeats
		 * went out every 30 s.
		 */
		public int addSendDataWithHeartFlag(byte[] data, int pos, int len,
				boolean isHeartReq) {
			synchronized (this) {
				if (mSendSize + len > mSendData.length) {// 发送缓冲区已满
					return -1;
				}
				System.arraycopy(data, pos, mSendData, mSendSize, len);
				mSendSize += len;
				mLastNetDataTime = System.currentTimeMillis();
				if (!isHeartReq) {
					mLastSessionTime = mLastNetDataTime;
				}
				return mSendSize;
			}
		}

		public void resetSendSize() {
			mSendSize = 0;
		}

		public int addSendData(byte[] data, int pos, int len) {
			return addSendDataWithHeartFlag(data, pos, len, false);
		}

		@Override
		public void run() {
			try {
				boolean synFlag;
				String errMsg = "";
				while (mRun) {
					// 连接可用连接
					if (mSendSize > 0) {
						if (!IsConnected()) {
							NetConnect netConnect = new NetConnect();
							netConnect.setAddr(mAddrConnect, mAddrConnectNum);
							ConnectInfo info = new ConnectInfo();
							Log.i(TAG, "开始连接地址:"+mAddrConnect[info.index]);
							boolean result = netConnect.getSocketChannel(info,
									(int) NETDATA_TIMEOUT);
							Log.i(TAG, "NetSendThread--->是否成功获取SocketChannel:"+result+",Label:"+info.index);
							// On failure closeConnect clears mRun on this thread, so the loop ends
							// after this pass and handleError reports errorTag 1.
							if (result && info.socket != null) {
								Log.i(TAG, "NetSendThread--->socket成功连接地址:"+mAddrConnect[info.index]);

								successConnectAddress = mAddrConnect[info.index];
								mSocketChannel = info.socket;
							}else {//连接失败
								mMsgId = HandlerDefine.MSG_CONNECT_FAIL;
								errMsg = "连接服务器失败,请稍后重试!";
								errorTag = 1;
								closeConnect();
							}
							netConnect.clear();
						}
					}
					// Stays true only when the pass neither wrote nor read, in which case the loop
					// sleeps 50 ms.
					synFlag = true;

					if (mSocketChannel != null) {
						int readsize;
						if (mSendSize > 0) {
							synchronized (this) {
								mSendByteBuffer.clear();
								mSendByteBuffer.put(mSendData, 0, mSendSize);
								mSendByteBuffer.flip();
							}
							mLastNetDataTime = System.currentTimeMillis();
							// Only the first unanswered write starts the timeout clock; later
							// writes don't push it back.
							if (mLastRequestTime == -1) {
								mLastRequestTime = mLastNetDataTime;
							}
							synchronized (this) {
								// closeNetThread can null the channel from another thread between
								// checks.
								if (mSocketChannel == null) {
									break;
								}
								try {
									mSocketChannel.write(mSendByteBuffer);
								} catch (IOException e) {
									Log.e(TAG, e.toString());
									errMsg = "网络发送数据失败！";
									break;
								}
								mSendSize = 0;
								synFlag = false;
							}
						}
						synchronized (this) {
							mSendByteBuffer.clear();
							try {
								readsize = mSocketChannel.read(mSendByteBuffer);
							} catch (Exception e) {
								Log.e(TAG, "连接断开");
								mMsgId = HandlerDefine.MSG_CONNECT_FAIL;
								errMsg = "连接服务器失败,请稍后重试!";
								break;
							}
							mSendByteBuffer.flip();
						}
						// A negative count means the peer closed the stream.
						if (readsize < 0) {
							Log.e(TAG, "连接断开");
							mMsgId = HandlerDefine.MSG_CONNECT_FAIL;
							errMsg = "连接服务器失败,请稍后重试!";
							errorTag = 2;
							break;
						} else if (readsize > 0) {// 判断是否接收完整的数据
							mLastRequestTime = -1;
							Log.i(TAG, "readsize:"+readsize);
							// Bytes beyond the 18100-byte receive buffer end the connection.
							if (mReadSize + readsize > mReadData.length) {
								Log.e(TAG, "数据有误...");
								errMsg = "数据有误";
								break;
							}
							mSendByteBuffer.get(mReadData, mReadSize, readsize);
							mReadSize += readsize;
							boolean isFullPackage = true;// 是否是完整包
							boolean decodeError = false;// 解析是否出错
							// E.g. 30 buffered bytes where decode consumes a 20-byte frame leave
							// 10 bytes shifted to the front; the next decode returns 0 because 10
							// is under the 16-byte header, and the leftover waits for the next
							// read.
							while (mRun && isFullPackage) {
								isFullPackage = false;
								isUpdate = false;
								int decodeSize = decode(mReadData, mReadSize);
								Log.i(TAG, "decode size:"+mReadSize+"  ret:"+decodeSize);
								if (decodeSize < 0) {// 数据有误
									Log.e(TAG, "解析数据错误");
									mMsgId = HandlerDefine.MSG_CONNECT_FAIL;
									decodeError = true;
									break;
								}
								if (decodeSize > 0) {// 解析成功
									if (isUpdate) {
										notifyUpdate(mMsgId, mMainType,
												mChildType);
									}
									int left = mReadSize - decodeSize;// 剩余
									if (left > 0) {
										System.arraycopy(mReadData, decodeSize,
												mReadData, 0, left);
										mReadSize = left;
										isFullPackage = true;
									} else {
										isFullPackage = false;
										Log.e(TAG, "left<=0");
										mReadSize = 0;
									}
								} else {
									// 数据不完整
									Log.e(TAG, "不是完整包");
								}
							}
							if (decodeError) {
								break;
							}
							synFlag = false;
						}
					}
					// ------------------发送心跳及相关错误处理--------------------------------
					long time = System.currentTimeMillis();
					// The session limit is checked only on passes where no heartbeat is due.
					if ((time - mLastNetDataTime) >= HEART_TIMER) {// 发送心跳包
						SendHeartRequest();
					} else if ((time - mLastSessionTime) >= SESSION_TIMEOUT) {
						Log.i(TAG,"会话超时，需要关闭会话");
						closeConnect();
						break;
					}
					// 20 s after the first unanswered write with no bytes read, the thread ends
					// with errorTag 2.
					if (mLastRequestTime > 0
							&& (time - mLastRequestTime) >= NETDATA_TIMEOUT) {// 请求超时
						mMsgId = HandlerDefine.MSG_CONNECT_FAIL;
						Log.e(TAG, "[" + mMsgId + "," + mChildType
								+ "]--->请求数据超时");
						errMsg = "请求数据超时!";
						errorTag = 2;
						break;
					}
					if (synFlag) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
						}
					}
				}
				// Reached on every break and when mRun is cleared: the channel is closed, the
				// error reported, then errorTag goes back to 0.
				closeNetThread();
				Log.e(TAG, "开始处理错误信息--->mChildType:" + mChildType
						+ " msgId:" + mMsgId + " errMsg" + errMsg);
				 handleError(mMsgId, mMainType, mChildType, errMsg);
				errorTag = 0;
			} catch (Exception e) {
				Log.e(TAG, e.toString());
				closeNetThread();
				handleError(HandlerDefine.MSG_CONNECT_FAIL, mMainType, mChildType, "数据有误");
			}
		}
	}

	/**
	 * 解析数据
	 * 
	 * @param buf 接收缓冲
	 * @param size 缓冲中的数据长度
	 * @return 已处理的长度，0表示数据不完整，负数表示出错
	 */
	protected int decode(byte[] buf, int size) {
		// Fewer than 16 bytes cannot hold a header, so 0 asks the caller to wait.
		if (size < MC_FrameHead_LEN) {
			Log.e(TAG, "size < MC_FrameHead_LEN!");
			return 0;
		}
		MC_FrameHead head = new MC_FrameHead();
		int ret = CMobileProt.CheckData(buf, size, head);
		mMainType = head.MainType;
		mChildType = head.ChildType;
		// A result of 0 or less from CheckData is returned unchanged.
		if (ret > 0) {
			if (mSessionID == 0) {
				mSessionID = head.SessionID;
			} else {
				if (mSessionID != head.SessionID) {
					Log.e(TAG, "SessionID Error!!! ----" + mSessionID
							+ " ===== " + head.SessionID);
					ret = -10;
					return ret;
				}
			}
		} else {
			if (ret < 0) {
				Log.e(TAG, "CheckData Error!!! " + ret);
			}
			return ret;
		}
		int pkgSize = head.PackageSize;
		int dataSize;
		// A size larger than the bytes after the header gives -15.
		if (pkgSize < 0 || pkgSize > size - MC_FrameHead_LEN) {
			Log.e(TAG, "PackageSize Error!!! " + pkgSize);
			return -15;
		}
					Log.d(TAG, "MainType: "+ head.MainType+" ChildType: " + head.ChildType+"  ErrorFlag:"+head.ErrorFlag+"  ErrorCode"+head.ErrorCode);
		// A server error flag is returned as -14, which the read loop treats as a decode error.
		if (head.ErrorFlag == 1) {		//错误类型
			ret = -14;	
			return ret;
		}
		// Mode 1 decrypts the payload in place after the header; any other nonzero mode is
		// rejected.
		if (head.crypt == 1) {
			dataSize = CDataEncrypt.Decrypt(buf, MC_FrameHead_LEN, pkgSize, buf,
					MC_FrameHead_LEN, pkgSize,
					CDataEncrypt.HQ_DEFAULT_KEY);
			if (dataSize < 0) {
				Log.e(TAG, "Decrypt Error!!! " + dataSize);
				return dataSize;
			}
		} else if (head.crypt != 0) {// 不支持的加密方式
			Log.e(TAG, "head.crypt not support...");
			return -11;
		} else {
			dataSize = pkgSize;
		}

		byte[] dest = new byte[MAX_MOBILE_PACKAGE_SIZE + 100];
		int oldlen = MAX_MOBILE_PACKAGE_SIZE;
		// dataSize becomes the expanded length, capped by the 9000-byte limit.
		if (head.zip == 1) {// 使用压缩
			byte[] src = new byte[pkgSize + 100];
			System.arraycopy(buf, MC_FrameHead_LEN, src, 0, pkgSize);
			 dataSize = mLZW8192.ExpandBuf(src, pkgSize, dest, oldlen);
			if (dataSize <= 0) {
				Log.e(TAG, "ExpandBuf Error!!!");
				return -12;
			}
		} else if (head.zip == 0) {
			// dest holds 9100 bytes, so a larger stored payload gives -15.
			if (pkgSize > dest.length) {
				Log.e(TAG, "PackageSize Error!!! " + pkgSize);
				return -15;
			}
			System.arraycopy(buf, MC_FrameHead_LEN, dest, 0, pkgSize);
		} else {
			Log.e(TAG, "head.zip not support...");
			return -13;
		}

		if (head.DataFlag == 2) {// 推送数据
			mMsgId = HandlerDefine.MSG_PUSH_DATA;
		}else {
			mMsgId = HandlerDefine.MSG_UPDATE_DATA;
		}
		decodeData(head, dest, dataSize);
		// Consumed length counts the bytes on the wire, not dataSize: PackageSize 500 expanded to
		// 2000 bytes returns 516.
		ret = MC_FrameHead_LEN + head.PackageSize;

		return ret;
	}

	/**
	 * With PackageNum 3, part 0 starts the object, part 1 appends, and part 2 publishes it through
	 * mMsgObject and isUpdate; a one-part reply is published at once. Clearing mdbf after
	 * publishing makes the next reply start a fresh object.
	 */
	protected void reponse_MDBF(byte[] data, int size, MC_FrameHead head) {
		try {
			if (mdbf == null) {
				mdbf = new MDBF();
			}
			Log.i(TAG, "PackageNum--->"+head.PackageNum+"PackageSize--->"+head.PackageSize);
			if (head.PackageNum > 1) {
				if (head.PackageNo == 0)
					mdbf.SetPackage(data, 0, size);
				else
					mdbf.AddPackage(data, 0, size);
				if (head.PackageNo == head.PackageNum - 1) {
					mMsgObject = mdbf;
					isUpdate = true;
					mdbf = null;
				}
			} else {
				mdbf.SetPackage(data, 0, size);
				mMsgObject = mdbf;
				isUpdate = true;
				mdbf = null;
			}
		} catch (Exception e) {
			Log.e(TAG, "reponse_MDBF--->"+e.toString());
		}
	}
	
	
	/**
	 * Synchronized so concurrent callers cannot both start a thread; a thread is started when none
	 * exists or the last one has stopped.
	 */
	public synchronized int addSendData(byte[] data, int pos, int len) {
		if (mSendThread == null || mSendThread.mRun == false) {
			mSendThread = new NetSendThread();
			mSendThread.mRun = true;
			mSendThread.start();
		}
		return mSendThread.addSendData(data, pos, len);
	}

	/**
	 * Queues a header-only frame with zero types and the current session id; returns the queue
	 * length, -1 when full, or 0 when disabled or no thread exists. It also zeroes mMainType and
	 * mChildType.
	 */
	public int SendHeartRequest() {
		if (!mMainFlag) {
			return 0;
		}
		if (mSendThread != null) {
			byte[] data = new byte[MAX_MOBILE_PACKAGE_SIZE];
			mMainType = 0;
			mChildType = 0;
			int size = CMobileProt.MakeEncryptPackage((byte) 0, (byte) 0,
					(byte) 0, mSessionID, 0, data, 0, MC_FrameHead_LEN, (byte) 0);
			int ret;
			Log.i(TAG, "-----------发送心跳包---------");
			ret = mSendThread.addSendDataWithHeartFlag(data, 0, size, true);
			return ret;
		}
		return 0;
	}

	/**
	 * Receives the decrypted and expanded payload of each accepted frame.
	 */
	public abstract void decodeData(MC_FrameHead head, byte[] data, int size);

	/**
	 * Called after a decode that left isUpdate set.
	 */
	public abstract void notifyUpdate(int msgID, int mainType, int childType);

	/**
	 * Called once when the connection thread stops, with the prompt text.
	 */
	public abstract void handleError(int msgID, int mainType, int childType,
			String prompt);
}
