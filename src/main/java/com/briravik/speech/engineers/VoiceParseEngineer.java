/*
 * Converts Chinese text to toneless pinyin pieces and measures how alike two strings are with
 * Levenshtein edit distance, scaled to a similarity between 0 and 1 by the longer length. isHit
 * applies a 0.9 threshold to that similarity.
 */
package com.briravik.speech.engineers;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public class VoiceParseEngineer {

    //把汉字转换成拼音
    public static String[] toPinYin(String chineseCharater){
        String result=null;
        try {
            // Pieces are joined with commas and then split on them, so the result has one element
            // per comma-separated piece; a PinyinException yields an empty array, not null.
            result=PinyinHelper.convertToPinyinString(chineseCharater,",", PinyinFormat.WITHOUT_TONE);
        } catch (PinyinException e) {
            e.printStackTrace();
            return new String[0];
        }
        return result.split(",");
    }

    //最小距离的核心计算
    private static int editDistanceCore(String source,String target){
        int sourceLength=source.length();
        int targetLength=target.length();

        int cost=0;
        if(sourceLength==0){
            return targetLength;
        }
        if(targetLength==0){
            return sourceLength;
        }
        // Cell [i][j] holds the distance between the first i chars of source and the first j of
        // target, and row 0 and column 0 are pure insert or delete counts. For example, "kitten"
        // to "sitting" ends at 3: two substitutions and one insertion.
        int[][] distance =new int[sourceLength+1][targetLength+1];
        for(int i=0;i<targetLength+1;i++){
            distance[0][i]=i;
        }
        for(int i=0;i<sourceLength+1;i++){
            distance[i][0]=i;
        }
        for(int i=1;i<sourceLength+1;i++){
            char s_i=source.charAt(i-1);
            for(int j=1;j<targetLength+1;j++){
                char t_j=target.charAt(j-1);
                if(s_i==t_j){
                    cost=0;
                }else{
                    cost=1;
                }
                // Cheapest of deleting from source, inserting into target, or substituting, which
                // is free when the chars match.
                distance[i][j]=min(distance[i-1][j]+1,distance[i][j-1]+1,distance[i-1][j-1]+cost);
            }
        }
        return distance[sourceLength][targetLength];
    }

    public static double editDistance(String source,String target){
        int distance=editDistanceCore(source,target);
        // For example, "abc" against "abd" gives 1 - 1/3 ≈ 0.667. Two empty strings give 0/0, so
        // the result is NaN.
        return (1-(double)distance/Math.max(source.length(),target.length()));
    }

    public static boolean isHit(String source,String target){
        // Allows at most one edit per ten chars of the longer string. Length 10 with one edit
        // scores exactly 0.9 and hits, while length 9 with one edit scores about 0.889 and misses.
        // NaN from two empty strings never hits.
        if(editDistance(source,target)>=0.9){
            return true;
        }else{
            return false;
        }
    }

    private static int min(int one,int two,int three){
        if(two<one){
            one=two;
        }
        if(three<one){
            one=three;
        }
        return one;
    }
}
