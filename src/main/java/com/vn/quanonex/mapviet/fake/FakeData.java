/*
 * Supplies hard-coded sample data and a few helpers for the map screens: place autocomplete lists,
 * speed-warning points and a text asset read into a string. getNearCanhBaoTocDo filters the fixed
 * point list from fakeCanhBaoTocDo3 by distance from a given location. Points are built with newC
 * and canhBaoTocDo, which take longitude and latitude in different orders from the models they
 * fill. goToGoogleMap hands a start and end coordinate to the Google Maps app through an intent.
 */
package com.vn.quanonex.mapviet.fake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo;
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete;
import com.vn.quanonex.mapviet.fake.obj.CanhBaoTocDo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import sg.ixnotia.mbccsoperationsapp.utils.MyUtil;

public class FakeData {
    /**
     * The loop bound is inclusive, so the list holds sizze+1 entries; for example, sizze=2 gives
     * "address: 0", "address: 1" and "address: 2", and a negative size gives an empty list.
     */
    public static List<PlaceAutocomplete> fakeCached2(int sizze){
        List<PlaceAutocomplete> placeAutocompleteList=new ArrayList<>();
        for (int i=0;i<=sizze;i++){
            PlaceAutocomplete p=new PlaceAutocomplete();
            p.setAddress("address: "+i);
            placeAutocompleteList.add(p);
        }
        return placeAutocompleteList;
    }

    /**
     * Only the first of the three entries gets coordinates, and the second and third share one
     * place id.
     */
    public static List<PlaceAutocomplete> fakeCached(){
        List<PlaceAutocomplete> placeAutocompleteList=new ArrayList<>();
        PlaceAutocomplete p=new PlaceAutocomplete();
        p.setArea("Keangnam Min kieni");
        p.setAddress("Keangnam Min kieni, 49 Trung Kính, Yên Hòa, Cầu giấy");
        p.setPlaceId("1224253");
        p.setCountSelect(2);
        p.setLatitude(0.36);
        p.setLongtitue(0.24);
        // This second call overrides the earlier setCountSelect(2), so the first entry ends with a
        // count of 1.
        p.setCountSelect(1);
        placeAutocompleteList.add(p);

        PlaceAutocomplete p2=new PlaceAutocomplete();
        p2.setArea("Keangnamang");
        p2.setAddress("Keangnam Min kieni, 93 Cầu giấy");
        p2.setPlaceId("1224253ads");
        p2.setCountSelect(2);
        placeAutocompleteList.add(p2);

        PlaceAutocomplete p3=new PlaceAutocomplete();
        p3.setArea("Neangnamang");
        p3.setAddress("Neangnam Min kieni, 123 Cầu giấy");
        p3.setPlaceId("1224253ads");
        p3.setCountSelect(5);
        placeAutocompleteList.add(p3);

        return placeAutocompleteList;
    }
    public void test(){
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Scans the points in list order and keeps those whose distance from the location lies between
     * 0 and 500 inclusive, stopping at five matches. The result is therefore the first five in
     * list order, not the five closest. A null location throws inside the outer try, so the method
     * returns an empty list.
     */
    public static List<CanhBaoTocDo> getNearCanhBaoTocDo(Location location){
        List<CanhBaoTocDo> canhbaoGanDay=new ArrayList<>();
        try{
            LatLng checkInPoint=new LatLng(location.getLatitude(),location.getLongitude());
            List<CanhBaoTocDo> listAll=fakeCanhBaoTocDo();
            int maxLimitDistance=500;
            int countNumberMax_Return=5;
            for (CanhBaoTocDo cbtd:listAll){
                // An exception for one point only skips that point; the scan goes on with the next
                // one.
                try{
                    if(MyUtil.distance(checkInPoint,cbtd.getLatLng())>=0&&MyUtil.distance(checkInPoint,cbtd.getLatLng())<=maxLimitDistance){
                        canhbaoGanDay.add(cbtd);
                    }
                    // Checked after each add, so the method returns as soon as the fifth match is
                    // stored.
                    if(canhbaoGanDay.size()>=countNumberMax_Return){
                        return canhbaoGanDay;
                    }
                }catch (Exception e){

                }
            }
        }catch (Exception e){

        }
        return canhbaoGanDay;
    }
    /**
     * Selects which fixed data set the distance search uses; fakeCanhBaoTocDo2 is the other set of
     * the same shape.
     */
    public static List<CanhBaoTocDo> fakeCanhBaoTocDo(){
        return fakeCanhBaoTocDo3();
    }
    public static ArrayList<CanhBaoQuaTocDo> canhBaoQuaTocDoFakeHao(){
        ArrayList<CanhBaoQuaTocDo> canhBaoQuaTocDoArrayList=new ArrayList<>();
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.036879,105.776657,69));
        return canhBaoQuaTocDoArrayList;
    }
    public static ArrayList<CanhBaoQuaTocDo> canhBaoQuaTocDoFake(){
        ArrayList<CanhBaoQuaTocDo> canhBaoQuaTocDoArrayList=new ArrayList<>();
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(20.960538,105.762727,55));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(20.962291,105.764920,70));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(20.999519,105.797178,75));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.011039,105.787621,55));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.034640,105.805468,65));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.050971,105.804267,78));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.056803,105.804455,96));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(20.962580,105.765055,55));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(20.971988,105.776894,60));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(20.975237,105.781294,65));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(20.990606,105.801881,70));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.010735,105.810984,65));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.018944,105.802327,60));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.028181,105.799967,65));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.092496,105.820472,70));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.116739,105.826919,65));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.127067,105.826916,60));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.153664,105.819221,80));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.193894,105.834312,70));
        canhBaoQuaTocDoArrayList.add(canhBaoTocDo(21.209726,105.813212,70));
        return canhBaoQuaTocDoArrayList;
    }

    /**
     * Arguments arrive latitude first, but the list is filled longitude first. For example,
     * (20.960538, 105.762727, 55) yields [105.762727, 20.960538] with a moving speed of 55.
     */
    public static CanhBaoQuaTocDo canhBaoTocDo(double latX, double lngX, int tocdo){
        // stored as [lng, lat]
        List<Double> lngLat=new ArrayList<>();
        lngLat.add(lngX);
        lngLat.add(latX);

        CanhBaoQuaTocDo canhBaoQuaTocDo=new CanhBaoQuaTocDo();
        canhBaoQuaTocDo.setLng_lat(lngLat);
        canhBaoQuaTocDo.setMoving_speed(tocdo);
        return  canhBaoQuaTocDo;
    }


    /**
     * Each newC call passes longitude and then latitude as strings, in the order newC expects.
     */
    public  static List<CanhBaoTocDo> fakeCanhBaoTocDo2(){
        List<CanhBaoTocDo> canhBaoTocDoListNew=new ArrayList<>();
        canhBaoTocDoListNew.add(newC(55,"105.551685","21.111308"));
        canhBaoTocDoListNew.add(newC(65,"105.556016","21.101336"));
        canhBaoTocDoListNew.add(newC(75,"105.589097","21.091382"));
        canhBaoTocDoListNew.add(newC(60,"105.776041","21.037055"));
        canhBaoTocDoListNew.add(newC(80,"105.742687","21.048800"));
        canhBaoTocDoListNew.add(newC(65,"105.697440","21.075062"));
        canhBaoTocDoListNew.add(newC(70,"105.647642","21.087516"));
        canhBaoTocDoListNew.add(newC(90,"105.600483","21.087930"));
        canhBaoTocDoListNew.add(newC(200,"105.790140","21.035722"));

        return canhBaoTocDoListNew;
    }
    /**
     * The entries for 65 at 105.757087/20.955515 appear twice, so a location near that point gets
     * it twice in the nearby result.
     */
    public  static List<CanhBaoTocDo> fakeCanhBaoTocDo3() {
        List<CanhBaoTocDo> list = new ArrayList<>();
        list.add(newC(60,"105.775901","21.033095"));
        list.add(newC(65,"105.757087","20.955515"));
        list.add(newC(60,"105.764008","20.961744"));
        list.add(newC(55,"105.777351","20.972099"));
        list.add(newC(70,"105.790109","20.982221"));
        list.add(newC(50,"105.801453","20.989850"));
        list.add(newC(70,"105.789693","21.008612"));
        list.add(newC(60,"105.797838","21.021911"));
        list.add(newC(65,"105.790010","21.008419"));
        list.add(newC(45,"105.754766","20.968138"));
        list.add(newC(55,"105.758947","20.973829"));
        list.add(newC(70,"105.772465","20.983642"));
        list.add(newC(60,"105.787859","20.993345"));
        list.add(newC(50,"105.796338","20.999144"));
        list.add(newC(65,"105.757087","20.955515"));
        list.add(newC(47,"105.779209","21.028873"));
        list.add(newC(120,"105.790140","21.035722"));
        list.add(newC(65,"105.791872","21.034974"));
        list.add(newC(55,"105.842398","21.007738"));
        list.add(newC(60,"105.848482","21.008416"));
        list.add(newC(65,"105.852839","21.008669"));
        list.add(newC(65,"105.880326","20.868697"));
        list.add(newC(70,"105.886309","20.840329"));
        list.add(newC(55,"105.889948","20.821014"));
        list.add(newC(50,"105.910844","20.768068"));
        list.add(newC(65,"105.917544","20.709769"));
        return list;
    }

    /**
     * The parameter order is speed, longitude, latitude, but setData receives speed, latitude,
     * longitude. For example, newC(60, "105.775901", "21.033095") calls setData(60, "21.033095",
     * "105.775901").
     */
    public static  CanhBaoTocDo newC(int speed, String lng, String lat){
        CanhBaoTocDo canhBaoTocDoNew=new CanhBaoTocDo();
        canhBaoTocDoNew.setData(speed,lat,lng);
        return canhBaoTocDoNew;
    }

    /**
     * Builds a maps URL with saddr and daddr as "lat,lng" pairs. Setting the class name sends the
     * intent straight to the Google Maps activity instead of letting the system choose an app, and
     * startActivity throws ActivityNotFoundException when no such activity exists.
     */
    public static void goToGoogleMap(Context context, LatLng myLatlng, LatLng directionLatLng) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr="+myLatlng.latitude+","+myLatlng.longitude+"&daddr="+directionLatLng.latitude+","+ directionLatLng.longitude));
        intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
        context.startActivity(intent);
    }


    /**
     * Reads the QuaTocDo.txt asset as UTF-8 text. It returns null when opening or reading throws
     * an IOException, because fileData keeps its starting value.
     */
    public static String readAndDisplayFileContentFromAssetsFolder(Activity activity) {
        String fileData=null;
        AssetManager assetManager = activity.getAssets();
        InputStream inputStream = null;
        try {
            String fName = "QuaTocDo.txt";
            System.out.println("filename : " + fName);

            inputStream = assetManager.open(fName,AssetManager.ACCESS_BUFFER);
            /*this will read file content */
            fileData=StreamToString(inputStream);

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileData;

    }

    /**
     * Decodes the stream as UTF-8 in chunks of up to 1024 chars until read returns -1, and leaves
     * closing the stream to the caller. A null stream yields an empty string.
     */
    public static String StreamToString(InputStream inputStream) throws IOException {
        if (inputStream != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1)
                writer.write(buffer, 0, n);
            return writer.toString();
        } else {
            return "";
        }
    }
}
