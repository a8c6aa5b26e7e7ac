/*
 * Returns a random int from slotsize + 1 to totalitems - 1, and needs totalitems > slotsize. For
 * example, with 3 and 10 the draw is 3..9, and a 3 is bumped to 4, so 4 comes up twice as often.
 */
package order.food.online.delivery.offers.deals.utils;

import java.util.Random;

public class RandomGenerator {
    public static int getRandomNumberBetween(int slotsize , int totalitems){
        int random = new Random().nextInt(totalitems - slotsize) + slotsize;
        if(random==slotsize){
            random = slotsize+1;
        }
        return random;

    }

}
