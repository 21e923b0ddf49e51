/*
 * Draws random numbers and checks whether a four-digit number repeats any digit.
 */
package com.api;

import java.util.Random;

public  class RandomNum { 
    Random rand = null; 
    int randomNum;
    String str;
    public static void main(String args[]) { 
        RandomNum random=new RandomNum();
        random.realNum();
    } 
                /**
                 * Returns true when any two digits are equal, e.g. 1213 gives true and 1234 gives
                 * false. A number that is not four digits long is first replaced by a fresh random
                 * draw, which is also stored in randomNum.
                 */
                public boolean checkNum(int num){ 
                   boolean flag = false; 
                    str=num + ""; 
                    char[] str_ch=new char[4]; 
                   if(str.length()!=4){
                       num=getRandNum();
                       str=num + ""; 
                       randomNum=num;
                   }
                    System.out.println("得到的随机数为："+str );
                    for(int i=0;i<str.length();i++) 
                       str_ch[i]=str.charAt(i); 
                   // 检查是否有重复的数字
                   for(int j=0;j<str.length();j++)
                                      for(int k=j+1;k<str.length();k++) 
                         flag=str_ch[j]==str_ch[k]?true:flag;
                   return flag; 
                }
                               public int getRandNum(){
                   rand = new Random(); 
                   // nextInt(9999) yields 0 to 9998, so results can have fewer than four digits.
                   int randNum = rand.nextInt(9999); 
                    return randNum ;
               }
               public int realNum(){
                   int num = getRandNum();
                   return num;
               }
}
