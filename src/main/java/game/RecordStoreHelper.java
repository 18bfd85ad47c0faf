/*
 * Keeps each named value as record 1 of its own MIDP record store: the write methods overwrite or
 * add that record, and the read methods return its bytes or a string built from them. Each static
 * wrapper around a RecordStore call runs the call only when a status check on another class
 * passes, and otherwise returns null, zero or nothing. Store name prefixes, the text encoding and
 * trace messages are read as slices of the shared short table, which initStatics must have filled
 * first.
 */
package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Registers the class and fills the table as soon as the class loads, so the helpers can read it
 * without a separate setup call.
 */
public final class RecordStoreHelper { static {Static.regClass(29);initStatics();};
    /**
     * Sized by the int constructor. Nothing in this class fills or reads the slots.
     */
    public StoreSlot[] stores;

    private static short[] lookupTable;
    
	/**
	 * clearStatics() sets the table to null. Call this again before using any method that reads the
	 * table.
	 */
	public static void initStatics(){
		lookupTable= new short[]{2455,2456,2452,2460,2521,2500,2521,2535,2534,2548,2463,2442,286,268,283,264,333,287,256,286,333,1366,1306,1299,1304,1282,1355,1366,1834,1846,2552,2532,522,521,519,514,582,532,523,533,582,841,773,780,775,797,852,841,466,467,449,426,447};
	}
    
    public RecordStoreHelper(){};
    
    /**
     * The argument 0, 1, 2 or 3 gives 3, 17, 14 or 2 slots. Any other value leaves stores null.
     */
    public RecordStoreHelper(int i){
        if(i==0)
            stores= new StoreSlot[3];
        if(i==1)
            stores= new StoreSlot[17];
        if(i==2)
            stores= new StoreSlot[14];
        if(i==3)
            stores= new StoreSlot[2];
    }

    /**
     * Logs each name, then deletes that store, skipping null entries. The try surrounds the whole
     * loop, so the first failure is logged and the remaining stores are left in place.
     */
    public static void removeAllStores(){
        try{
            String[] rmsList= listStoreNames();
            
            if(rmsList==null) return;
            for(int i=0;i<rmsList.length;++i){
                if(rmsList[i]==null) continue;
                Clock.append(new StringBuffer(Bits.decode(getLookupTable(),0,7,2553)),rmsList[i]);
                //remove a record store named " rmsList[i] "
                deleteStoreByName(rmsList[i]);
            }
        }catch(Exception e){Clock.logException(e);}
    }

    /*
     * remove a rms named name
     */
    public static void removeStore(String name){
        // The names are listed again on every pass. Once the store is gone, the contains check
        // fails and later passes do nothing. With no store left the list is null and the loop ends.
        for(int i=0;listStoreNames()!=null&&i<listStoreNames().length;++i){
            if(ThreadUtil.contains(listStoreNames(),name)){
                try{ 
                    //remove a record store named " name "
                    deleteStoreByName(name); 
                }
                catch(RecordStoreNotFoundException e){ Clock.logException(e);}
                catch(RecordStoreException e){ Clock.logException(e);}
            }
        }
    }

    /**
     * Only the low 8 bits are kept, so 300 is stored as 44. Unlike the other writers, a failure
     * here is swallowed without logging.
     */
    public static void writeByte(String name, int value){
        try{
            Clock.storeBytes(name,new byte[]{(byte)value});
        }
        catch(Exception e) {}
    }

    public static void writeString(String name, String value){
        try{ 
            // The string is turned into bytes using an encoding name read from the table.
            Clock.storeBytes(name,Registry.toBytes(value,ThreadUtil.decode(getLookupTable(),7,5,2482)));
        }
        catch(Exception e){ Clock.logException(e);}
    }
    
    public static void writeBytes(String name, byte[] value){
        try{
            Bytes.trace(Clock.append(Clock.append(new StringBuffer(Bytes.decode(getLookupTable(),12,9,365)),name),StringTable.decode(getLookupTable(),21,7,1398)),value.length);
            
            // The store name is a prefix from the table joined with the formatted name. Passing
            // true creates the store if it is absent.
            RecordStore rs= openStore(StringTable.concat(StringTable.decode(getLookupTable(),28,2,1884),Platform.format(name)),true);
            try{
                // When the store already has records, record 1 is rewritten so the store keeps a
                // single value. In a new store, addRecord creates the first record, which RMS
                // numbers 1.
                if(getRecordCount(rs)>0)
                	setRecord(rs,1,value,0,value.length);
                else
                	addRecord(rs,value,0,value.length);
            }
            finally{ closeStore(rs);}
         }
        catch(Exception e){ Clock.logException(e);}
    }
    
    public static byte[] readBytes(String name){
		try{
			// Passing false means a missing store throws instead of being created. The catch below
			// then turns that into a null result.
			RecordStore rs= openStore(StringTable.concat(Bytes.decode(getLookupTable(),30,2,2446),Platform.format(name)),false);
			
			byte[] data;
			try{ data= getRecord(rs,1);}
			finally{ closeStore(rs);}
			
	    	// The trace runs only after the store is closed and the data was read.
	    	Bytes.trace(Clock.append(Clock.append(new StringBuffer(Bytes.decode(getLookupTable(),32,9,614)),name),StringTable.decode(getLookupTable(),41,7,873)),data.length);
	    	
	    	return data;
		}
		catch(Exception e){ return null;}
    }
    
    /**
     * Decodes the bytes with the encoding named in the table. If that decoding throws, it falls
     * back to the platform default charset.
     */
    public static String readString(String name){ 
    	byte[] b= StringTable.loadBytes(name);
    	if(b==null)
    		return null;
    	else
    		try{ return new String(b,Bytes.decode(getLookupTable(),48,5,391));}
    		catch(Exception e){
        			return new String(b);
	    	}
    };
    /**
     * Returns -1 when there is no data. Java bytes are signed, so a stored 200 reads back as -56.
     */
    public static int readFirstByte(String name){
        byte[] b= StringTable.loadBytes(name);
        if(b==null)
            return -1;
        else
            return b[0];
    };

    /**
     * Returns null without opening anything when the status check is negative.
     */
    public static RecordStore openStore(Object name,boolean createIfNecessary)throws  RecordStoreException{
        RecordStore recordStore=null;
        if(Bytes.status()>=0)
            recordStore= RecordStore.openRecordStore((String)name,createIfNecessary);
        return recordStore;
    }

    public static void setRecord(Object recordStore,int recordId,Object newData,int offset,int numBytes)throws  RecordStoreException{
        if(StringDecoder.status()>0)
            ((RecordStore)recordStore).setRecord(recordId,(byte[])newData,offset,numBytes);
    }

    public static void closeStore(Object recordStore)throws  RecordStoreException{
        if(StringDecoder.status()>0)
            ((RecordStore)recordStore).closeRecordStore();
    }

    public static int getRecordCount(Object recordStore)throws  RecordStoreNotOpenException{
        int recordCount=0;
        if(Bytes.status()>=0)
            recordCount= ((RecordStore)recordStore).getNumRecords();
        return recordCount;
    }

    /**
     * Gives null while Registry reports a negative status or after clearStatics has run.
     */
    public static short[] getLookupTable(){
        short[] result=null;

        if(Registry.status()>=0)
            result= lookupTable;
        return result;
    }

    /**
     * Returns the record data stored in the given record.
     */
    public static byte[] getRecord(Object recordStore,int recordId)throws  RecordStoreNotOpenException,InvalidRecordIDException,RecordStoreException{
        byte[] result=null;
        if(Bytes.status()>0)
            result= ((RecordStore)recordStore).getRecord(recordId);
        return result;
    }

    /**
     * Returns the names of all record stores managed by a MIDlet suite.
     */
    public static String[] listStoreNames(){
        String[] result=null;
        // Unlike the other gates, this call runs when the status is zero or below. MIDP returns
        // null when the suite has no stores, which ends the loops in the removal methods.
        if(StringTable.status()<=0)
            result= RecordStore.listRecordStores();
        return result;
    }

    public static int addRecord(Object recordStore,Object value,int offset,int numBytes)throws  RecordStoreNotOpenException,RecordStoreException,RecordStoreFullException{
        int addRecord=0;

        if(Registry.status()>0)
            addRecord= ((RecordStore)recordStore).addRecord((byte[])value,offset,numBytes);
        return addRecord;
    }

    public static void deleteStoreByName(Object recordStoreName)throws  RecordStoreNotFoundException,RecordStoreException{
        if(Registry.status()>0)
            RecordStore.deleteRecordStore((String)recordStoreName);
    }

    public static void clearStatics(){
        lookupTable=null;
    }
}
